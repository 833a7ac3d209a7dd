/*
 * Builds the inner Container from content, mime type, author, date and only the external
 * additionals, and turns it to JSON. It encrypts that JSON with the thread's AES key, then wraps
 * the ciphertext in a DataTransaction whose sender token, pid, account and note-type code stay
 * unencrypted. Unlike the decoder, it never returns a failure value: any error is logged and
 * rethrown as a RuntimeException.
 */
package threads.core.api;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;

/**
 * Serialises a notification into the JSON transaction format read by NotificationDecoder; tag
 * names on both sides must match.
 */
class NotificationEncoder {
    private static final String TAG = NotificationEncoder.class.getSimpleName();

    @NonNull
    public static String convert(@NonNull IThread thread, @NonNull INotification note) {
        Preconditions.checkNotNull(thread);
        Preconditions.checkNotNull(note);
        try {
            DataTransaction dataTransaction = new DataTransaction();
            Gson gson = new Gson();

            Container container = new Container();
            container.addTag("cont", note.getContent());
            container.addTag("mime", note.getMimeType());
            container.addTag("ath", note.getAuthor());
            // Epoch milliseconds as text; a Date of 1000 ms becomes "1000", which the decoder
            // reads back with Long.valueOf.
            container.addTag("date", String.valueOf(note.getDate().getTime()));
            Additionals additionals = note.getExternalAdditionals();
            Preconditions.checkNotNull(additionals);
            // Only external entries are serialised, so the receiver's note never gets the sender's
            // internal entries.
            container.addTag("toks", Additionals.toString(additionals));


            String data = gson.toJson(container);


            NoteType type = note.getNoteType();
            String key = thread.getAesKey();
            String encData = Encryption.encrypt(data, key);

            dataTransaction.put("tok", note.getSenderToken());
            dataTransaction.put("pid", note.getSenderPid());
            // The note type travels as its integer code outside the encrypted part, so it can be
            // read before decrypting.
            dataTransaction.put("est", String.valueOf(type.getCode()));
            dataTransaction.put("dat", encData);
            dataTransaction.put("acc", note.getSenderAccount());

            return gson.toJson(dataTransaction);

        } catch (Throwable e) {
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
            throw new RuntimeException(e);
        }
    }
}
