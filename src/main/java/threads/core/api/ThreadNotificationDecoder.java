/*
 * Rebuilds an incoming Thread from a received entity's JSON content. The outer DataTransaction
 * supplies the sender fields and a payload. When a session key is present, that payload is first
 * decrypted with the user's private key, then parsed as a Container whose tags fill in the new
 * Thread. Any failure along the way is logged and yields null.
 */
package threads.core.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.util.Date;

import threads.core.IThreadsAPI;
import threads.iota.TangleUtils;

/**
 * Reverses ThreadNotificationEncoder by turning a received entity's JSON payload back into an
 * incoming Thread. The tag names here must match the encoder's exactly.
 */
class ThreadNotificationDecoder {

    private static final String TAG = ThreadNotificationDecoder.class.getSimpleName();

    @Nullable
    public static Thread convert(@NonNull IUser user, @NonNull threads.iota.Entity entity) {
        Preconditions.checkNotNull(user);
        Preconditions.checkNotNull(entity);

        try {

            Gson gson = new Gson();
            DataTransaction dataTransaction = gson.fromJson(entity.getContent(),
                    DataTransaction.class);

            String encSecKey = dataTransaction.get("esk");
            String encSecData = dataTransaction.get("dat");
            String senderToken = dataTransaction.get("tok");
            String senderPid = dataTransaction.get("pid");
            String senderAccount = dataTransaction.get("acc");
            String data = encSecData;
            // A missing or empty esk means dat was sent as plain JSON, so it is parsed without
            // decryption.
            if (encSecKey != null && !encSecKey.isEmpty()) {
                String key = user.getPrivateKey();
                data = Encryption.getDecryptedSessionData(encSecKey, key, encSecData);
            }


            Container note = gson.fromJson(data, Container.class);
            String author = note.getTag("ath");
            String inbox = note.getTag("inbox");
            String aesKey = note.getTag("aes");
            String title = note.getTag("tit");
            String readOnlyString = note.getTag("hfh:/");
            boolean isReadOnly = false;

            if (readOnlyString != null && !readOnlyString.isEmpty()) {
                // Boolean.valueOf gives true only for "true", ignoring case. Any other text leaves
                // the thread writable.
                isReadOnly = Boolean.valueOf(readOnlyString);
            }

            String date = note.getTag("date");


            // A missing or non-numeric date tag makes Long.valueOf throw, and the outer catch
            // turns that into a null result. The thread gets a fresh random tag rather than a
            // value from the payload.
            Thread thread = Thread.createThread(ThreadType.CONTAINER, inbox, TangleUtils.randomTag(),
                    senderAccount, senderToken, senderPid, author, aesKey, title, Kind.IN,
                    new Date(Long.valueOf(date)), isReadOnly);


            thread.addMember(senderAccount, senderToken);

            thread.setContent("");

            thread.setStatus(Status.LEACHING);
            // Image lookup errors are only logged, so a thread without an author image is still
            // returned.
            try {
                byte[] image = IThreadsAPI.getImage(author);
                if (image != null) {
                    thread.setImage(image);
                }
            } catch (Throwable e) {
                Log.e(TAG, "" + e.getLocalizedMessage(), e);
            }

            return thread;
        } catch (Throwable e) {
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
            return null;
        }
    }

}
