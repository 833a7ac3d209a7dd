package threads.core.api;

import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Pair;

import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Ciphers for what goes on the tangle: AES-GCM under a shared key (so a wrong key fails instead of
 * giving garbage), and RSA-wrapped session keys for data meant for one receiver. Keys and
 * ciphertexts are Base64 strings.
 */
public class Encryption {
    /**
     * GCM authenticates the data. A changed ciphertext or the wrong key throws instead of
     * decrypting.
     */
    private static final String AES = "AES/GCM/NoPadding";
    private static final String RSA = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
    /**
     * 12 bytes is the standard GCM IV size. A fresh random IV per call keeps IVs from repeating
     * under one key.
     */
    private static final int IV_LENGTH = 12;
    /**
     * doFinal appends the 16-byte tag. Example: 5 bytes of text give 12 + 5 + 16 = 33 bytes, which
     * is 44 Base64 chars.
     */
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    @NonNull
    public static String generateAESKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // A 256-bit key is 32 raw bytes, or 44 Base64 chars.
        generator.init(256);
        return encode(generator.generateKey().getEncoded());
    }

    /**
     * A new RSA key pair: the public key first (X.509), the private key second (PKCS#8).
     */
    @NonNull
    public static threads.iota.Pair<String, String> getPublicPrivateKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // With 2048-bit RSA and OAEP SHA-1, at most 214 bytes fit. The 32-byte session key
            // fits, so the data itself goes through AES.
            generator.initialize(2048);
            KeyPair keyPair = generator.generateKeyPair();
            return new threads.iota.Pair<>(encode(keyPair.getPublic().getEncoded()),
                    encode(keyPair.getPrivate().getEncoded()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The data encrypted under the AES key; the random IV travels in front of the ciphertext.
     */
    @NonNull
    public static String encrypt(@NonNull String data, @NonNull String key) throws Exception {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(key);
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), new GCMParameterSpec(TAG_BITS, iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // The layout is IV, then ciphertext with tag; decrypt reads it in the same order.
        return encode(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
    }

    /**
     * Throws when the key is not the one the data was encrypted with.
     */
    @NonNull
    public static String decrypt(@NonNull String data, @NonNull String key) throws Exception {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(key);
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(AES);
        // The IV is the first 12 bytes. Input shorter than that throws.
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key), new GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH));
        // A wrong key or altered data fails the tag check and throws AEADBadTagException.
        byte[] decrypted = cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH);
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    /**
     * The data encrypted under a new session key, and that session key encrypted with the public
     * key: first the encrypted session key, second the encrypted data.
     */
    @NonNull
    public static Pair<String, String> getEncryptedSessionKeyAndData(@NonNull String data,
                                                                     @NonNull String publicKey)
            throws Exception {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(publicKey);
        String sessionKey = generateAESKey();
        Key key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // RSA wraps the raw 32 key bytes, not their Base64 text.
        String encSessionKey = encode(cipher.doFinal(Base64.decode(sessionKey, Base64.NO_WRAP)));
        return Pair.create(encSessionKey, encrypt(data, sessionKey));
    }

    /**
     * Throws when the private key does not belong to the public key the session key was
     * encrypted with.
     */
    @NonNull
    public static String getDecryptedSessionData(@NonNull String encSessionKey,
                                                 @NonNull String privateKey,
                                                 @NonNull String encData) throws Exception {
        Preconditions.checkNotNull(encSessionKey);
        Preconditions.checkNotNull(privateKey);
        Preconditions.checkNotNull(encData);
        Key key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
        Cipher cipher = Cipher.getInstance(RSA);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // The raw key is Base64-encoded again because decrypt expects the key as Base64.
        String sessionKey = encode(cipher.doFinal(Base64.decode(encSessionKey, Base64.NO_WRAP)));
        return decrypt(encData, sessionKey);
    }

    private static SecretKeySpec aesKey(@NonNull String key) {
        // Decoded keys must be 16, 24 or 32 bytes, or cipher init throws InvalidKeyException.
        return new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), "AES");
    }

    private static String encode(@NonNull byte[] bytes) {
        // NO_WRAP keeps each value on one line; every decode here uses the same flag.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
