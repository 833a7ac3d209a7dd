/*
 * Undoes NotificationEncoder. It parses the outer JSON into a DataTransaction and takes the sender
 * token, pid, account and note type from its plain fields. It then decrypts "dat" and parses the
 * result into a Container holding content, mime type, author, date and additionals. Any failure on
 * this path, such as bad JSON, a missing field or a number that will not parse, is logged and
 * gives a null result instead of an exception.
 */
package threads.core.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.util.Date;

/**
 * Rebuilds an incoming notification from a transaction payload: plain envelope fields plus an
 * encrypted container decrypted with the thread's AES key.
 */
class NotificationDecoder {
    private static final String TAG = NotificationDecoder.class.getSimpleName();

    @Nullable
    public static Notification convert(@NonNull IThread thread, @NonNull threads.iota.Entity entity) {
        Preconditions.checkNotNull(thread);
        Preconditions.checkNotNull(entity);
        try {
            Gson gson = new Gson();

            DataTransaction dataTransaction = gson.fromJson(entity.getContent(),
                    DataTransaction.class);

            String encType = dataTransaction.get("est");
            String encSecData = dataTransaction.get("dat");
            String senderToken = dataTransaction.get("tok");
            String senderPid = dataTransaction.get("pid");
            String senderAccount = dataTransaction.get("acc");

            // "est" holds the numeric NoteType code written by NotificationEncoder; a missing value
            // fails here.
            NoteType noteType = NoteType.toNoteType(Integer.valueOf(encType));

            // The key comes from the thread argument, so the caller has to pass the thread whose
            // key the sender encrypted with.
            String key = thread.getAesKey();

            String data = Encryption.decrypt(encSecData, key);

            Container container = gson.fromJson(data, Container.class);

            String date = container.getTag("date");
            String additionals = container.getTag("toks");
            String content = container.getTag("cont");
            String author = container.getTag("ath");
            String mimeType = container.getTag("mime");


            // Incoming notes are always built as Kind.IN with Status.SEEDING. The date tag is
            // epoch milliseconds as the encoder wrote it, so "1000" becomes new Date(1000).
            Notification note = Notification.createNotification(thread, author, senderAccount, senderToken, senderPid,
                    Status.SEEDING, Kind.IN, noteType, content, mimeType, new Date(Long.valueOf(date)));

            note.setDate(new Date(Long.valueOf(date)));

            // Additionals are replaced only when the tag is present and non-empty. Otherwise the
            // note keeps whatever createNotification gave it.
            if (additionals != null) {
                if (!additionals.isEmpty()) {
                    note.setAdditionals(Additionals.toAdditionals(additionals));
                }
            }

            return note;
        } catch (Throwable e) {
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
        }
        return null;
    }
}
