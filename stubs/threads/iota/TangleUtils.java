// Stands in for the maker's IOTA client (threads.iota): seeds, addresses and tags in IOTA's
// tryte alphabet (9A-Z; 81-tryte seeds and addresses, 27-tryte tags).
package threads.iota;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class TangleUtils {
    static final String TRYTES = "9ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    static final int ADDRESS_LENGTH = 81;
    static final int TAG_LENGTH = 27;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A random seed of 81 trytes.
     */
    @NonNull
    public static String generateSeed() {
        return random(ADDRESS_LENGTH);
    }

    /**
     * A random tag of 27 trytes.
     */
    @NonNull
    public static String randomTag() {
        return random(TAG_LENGTH);
    }

    /**
     * The address at this index of the seed; the same seed and index always give the same one.
     */
    @NonNull
    public static String getAddress(@NonNull String seed, int index) {
        Preconditions.checkArgument(isValidAddress(seed));
        Preconditions.checkArgument(index >= 0);
        // Addresses here are a SHA-512 digest of the seed and index written in trytes, whereas
        // IOTA derives them from the seed through Kerl and a security level, so the same seed
        // gives other addresses on the real network.
        return hash(seed, String.valueOf(index));
    }

    public static boolean isValidAddress(String address) {
        return isTrytes(address, ADDRESS_LENGTH);
    }

    static boolean isTrytes(String value, int length) {
        if (value == null || value.length() != length) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (TRYTES.indexOf(value.charAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 81 trytes from the SHA-512 digest of the fields.
     */
    @NonNull
    static String hash(@NonNull String... fields) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            for (String field : fields) {
                digest.update(field.getBytes(StandardCharsets.UTF_8));
                digest.update((byte) 0);
            }
            BigInteger value = new BigInteger(1, digest.digest());
            BigInteger base = BigInteger.valueOf(TRYTES.length());
            StringBuilder trytes = new StringBuilder();
            for (int i = 0; i < ADDRESS_LENGTH; i++) {
                BigInteger[] division = value.divideAndRemainder(base);
                trytes.append(TRYTES.charAt(division[1].intValue()));
                value = division[0];
            }
            return trytes.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Two trytes a byte, as IOTA writes text into a message.
     */
    @NonNull
    static String toTrytes(@NonNull byte[] bytes) {
        StringBuilder trytes = new StringBuilder();
        for (byte b : bytes) {
            int value = b & 0xFF;
            trytes.append(TRYTES.charAt(value % 27)).append(TRYTES.charAt(value / 27));
        }
        return trytes.toString();
    }

    @NonNull
    static byte[] fromTrytes(@NonNull String trytes) {
        Preconditions.checkArgument(trytes.length() % 2 == 0);
        byte[] bytes = new byte[trytes.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int low = TRYTES.indexOf(trytes.charAt(2 * i));
            int high = TRYTES.indexOf(trytes.charAt(2 * i + 1));
            Preconditions.checkArgument(low >= 0 && high >= 0 && low + 27 * high < 256);
            bytes[i] = (byte) (low + 27 * high);
        }
        return bytes;
    }

    private static String random(int length) {
        StringBuilder trytes = new StringBuilder();
        for (int i = 0; i < length; i++) {
            trytes.append(TRYTES.charAt(RANDOM.nextInt(TRYTES.length())));
        }
        return trytes.toString();
    }
}
