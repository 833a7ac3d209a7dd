package threads.core.api;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import threads.core.IAesKey;

/**
 * Serialises a user's public data (name, account and inbox address, public key) into the JSON
 * transaction that UserDecoder reads back. The private key is never written, nor the image: a user
 * record has to fit one transaction (ThreadsAPI.insertUser, loadUser), and UserDecoder draws the
 * image from the name as the thread decoders do.
 */
public class UserEncoder {

    /**
     * Encrypted with the AES key unless it is empty; failures are rethrown unchecked.
     */
    @NonNull
    public static String convert(@NonNull IUser user, @NonNull IAesKey aesKey) {
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(aesKey);

        Gson gson = new Gson();
        Container container = new Container();
        container.addTag("name", user.getDisplayName());
        container.addTag("acc", user.getAccountAddress());
        container.addTag("inbox", user.getInboxAddress());
        container.addTag("pkey", user.getPublicKey());
        // The tags are serialised first; only this inner JSON is encrypted.
        String data = gson.toJson(container);
        try {
            String key = aesKey.getAesKey();
            // An empty key leaves the record as plain JSON.
            if (!key.isEmpty()) {
                data = Encryption.encrypt(data, key);
            }
        } catch (Throwable e) {
            // Rethrown unchecked so convert needs no throws clause; the cause is kept.
            throw new RuntimeException(e);
        }

        // Under its own name, so thread and notification decoders find no data in a user record.
        DataTransaction dataTransaction = new DataTransaction();
        dataTransaction.put("usr", data);
        // The outer JSON stays plain even when the data is encrypted, so a reader finds "usr"
        // before decrypting.
        return gson.toJson(dataTransaction);
    }
}
