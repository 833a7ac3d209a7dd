/*
 * Builds the JSON that ThreadNotificationDecoder reads back. It packs a thread's author, inbox,
 * AES key, title, date and read-only flag into a Container of tags. That JSON is encrypted with
 * the account's public key when the key is non-empty, then wrapped with the sender token, pid and
 * account in a DataTransaction.
 */
package threads.core.api;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;

class ThreadNotificationEncoder {

    @NonNull
    public static String convert(@NonNull IAccount account, @NonNull IThread thread) {
        Preconditions.checkNotNull(account);
        Preconditions.checkNotNull(thread);

        DataTransaction dataTransaction = new DataTransaction();

        Gson gson = new Gson();

        Container note = new Container();
        note.addTag("ath", thread.getAuthor());
        note.addTag("inbox", thread.getAddress());
        note.addTag("aes", thread.getAesKey());
        note.addTag("tit", thread.getTitle());
        // The date goes out as epoch milliseconds in decimal text, which the decoder parses back
        // with Long.valueOf.
        note.addTag("date", String.valueOf(thread.getDate().getTime()));
        note.addTag("hfh:/", String.valueOf(thread.isReadOnly()));

        String data = gson.toJson(note);
        String senderSecKey = "";
        try {

            String key = account.getPublicKey();
            Preconditions.checkNotNull(key);
            // An empty public key skips encryption: dat then holds plain JSON and esk is left out,
            // which the decoder takes as unencrypted. A null key throws inside the try and
            // surfaces as a RuntimeException.
            if (!key.isEmpty()) {
                Pair<String, String> pair = Encryption.getEncryptedSessionKeyAndData(data, key);
                senderSecKey = pair.first;
                data = pair.second;
            }
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }


        dataTransaction.put("dat", data);
        dataTransaction.put("tok", thread.getSenderToken());
        dataTransaction.put("pid", thread.getSenderPid());
        dataTransaction.put("acc", thread.getSenderAccount());
        if (!senderSecKey.isEmpty()) {
            dataTransaction.put("esk", senderSecKey);
        }

        return gson.toJson(dataTransaction);
    }
}
