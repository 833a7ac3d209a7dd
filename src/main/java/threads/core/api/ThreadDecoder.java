/*
 * Rebuilds an incoming content thread from a data bundle. The bundle's JSON content is read as a
 * DataTransaction for the sender fields and the "dat" payload. The payload is decrypted when the
 * account's AES key is non-empty, then parsed as a Container whose tags fill in the thread. The
 * key layout mirrors ThreadEncoder. Any failure along the way is logged and yields null, so
 * callers must check the result.
 */
package threads.core.api;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import java.util.Date;

import threads.core.IAesKey;
import threads.core.IThreadsAPI;
import threads.iota.IDataBundle;

public class ThreadDecoder {

    private static final String TAG = "ThreadDecoder";

    public static IThread convert(@NonNull IDataBundle bundle, @NonNull IAesKey account) {

        Preconditions.checkNotNull(bundle);
        Preconditions.checkNotNull(account);
        try {
            Long timestamp = bundle.getTimestamp();
            Preconditions.checkNotNull(timestamp);

            String tag = bundle.getTag();

            Gson gson = new Gson();
            DataTransaction load = gson.fromJson(
                    bundle.getContent(), DataTransaction.class);
            String data = load.get("dat");
            String senderAccount = load.get("acc");
            String senderToken = load.get("tok");
            String senderPid = load.get("pid");
            String aesAccount = account.getAesKey();

            // An empty account key means the payload is plain JSON, which matches the encoder: it
            // encrypts only with a non-empty key.
            if (!aesAccount.isEmpty()) {
                data = Encryption.decrypt(data, aesAccount);
            }

            String address = bundle.getAddress();
            Container container = gson.fromJson(
                    data, Container.class);

            String additionals = container.getTag("toks");
            String readOnly = container.getTag("hfh:/");
            // The flag stays false when the tag is missing or empty. Boolean.valueOf yields true
            // only for "true" in any letter case, so any other text also gives false.
            boolean isReadOnly = false;
            if (readOnly != null) {
                if (!readOnly.isEmpty()) {
                    isReadOnly = Boolean.valueOf(readOnly);
                }
            }
            String author = container.getTag("ath");

            IThread thread = Thread.createThread(
                    ThreadType.CONTENT, address, tag,
                    senderAccount, senderToken,
                    senderPid, author, container.getTag("aes"),
                    container.getTag("tit"),
                    Kind.IN, new Date(timestamp),
                    isReadOnly);

            if (additionals != null) {
                if (!additionals.isEmpty()) {
                    thread.setAdditionals(
                            Additionals.toAdditionals(additionals));
                }
            }
            // A failed image lookup for the author is swallowed, so the thread is still returned,
            // just without an image.
            try {
                byte[] image = IThreadsAPI.getImage(author);
                thread.setImage(image);
            } catch (Throwable e) {
                // ignore exception
            }

            thread.setContent(container.getTag("cont"));
            thread.setStatus(Status.LOADING);


            // The tag holds epoch milliseconds as decimal text; for example, "1000" becomes a Date
            // one second after the epoch. Non-numeric text throws NumberFormatException, which the
            // outer catch turns into a null result.
            String expireDate = container.getTag("exp");
            if (expireDate != null) {
                if (!expireDate.isEmpty()) {
                    thread.setExpireDate(new Date(Long.valueOf(expireDate)));
                }
            }


            thread.setReadStatus(ReadStatus.UNREAD);
            String date = container.getTag("date");
            if (date != null) {
                if (!date.isEmpty()) {
                    thread.setDate(new Date(Long.valueOf(date)));
                }
            }


            thread.setMarkedFlag(false);


            return thread;
        } catch (Throwable e) {
            // Prefixing "" keeps a null message from reaching Log.e. Any error, whether in
            // parsing, decryption or a missing timestamp, ends here.
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
        }
        return null;
    }
}
