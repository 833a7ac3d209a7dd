/*
 * Serializes a thread into the JSON string that ThreadDecoder reads back. Thread fields go into
 * Container tags, and the container is turned into JSON. That JSON is encrypted with the account's
 * AES key when the key is non-empty. The result is stored under "dat" in a DataTransaction next to
 * the sender's account, token and pid.
 */
package threads.core.api;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import threads.core.IAesKey;

public class ThreadEncoder {

    protected static String TAG = "ThreadEncoder";


    @NonNull
    public static String convert(@NonNull IThread thread, @NonNull IAesKey aes) {

        Preconditions.checkNotNull(thread);
        Preconditions.checkNotNull(aes);
        DataTransaction dataTransaction = new DataTransaction();
        Gson gson = new Gson();


        Container container = new Container();


        // Both the expire date and the date must be non-null. They are written as millisecond
        // text, which the decoder parses with Long.valueOf.
        container.addTag("exp", String.valueOf(thread.getExpireDate().getTime()));
        container.addTag("cont", thread.getContent());
        container.addTag("tit", thread.getTitle());
        container.addTag("ath", thread.getAuthor());

        container.addTag("aes", thread.getAesKey());
        container.addTag("date", String.valueOf(thread.getDate().getTime()));


        Additionals additionals = thread.getExternalAdditionals();
        // A thread without external additionals aborts encoding here, with a NullPointerException
        // from Preconditions.
        Preconditions.checkNotNull(additionals);
        container.addTag("toks", Additionals.toString(additionals));
        // This is written as "true" or "false", which the decoder reads back with Boolean.valueOf.
        container.addTag("hfh:/", String.valueOf(thread.isReadOnly()));
        String data = gson.toJson(container);

        try {
            String aesAccount = aes.getAesKey();

            if (!aesAccount.isEmpty()) {
                data = Encryption.encrypt(data, aesAccount);
            }
        } catch (Throwable e) {
            // An encryption failure is rethrown unchecked, so the method either returns a string
            // or throws.
            throw new RuntimeException(e);
        }

        dataTransaction.put("dat", data);
        dataTransaction.put("acc", thread.getSenderAccount());
        dataTransaction.put("tok", thread.getSenderToken());
        dataTransaction.put("pid", thread.getSenderPid());

        return gson.toJson(dataTransaction);
    }
}
