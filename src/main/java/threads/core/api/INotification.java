package threads.core.api;

import android.support.annotation.NonNull;

import java.util.Date;

/**
 * A notification of a thread as ThreadsAPI and the codecs see it.
 */
public interface INotification {

    /**
     * The address of the thread the notification belongs to.
     */
    @NonNull
    String getAddress();

    @NonNull
    String getAuthor();

    @NonNull
    String getSenderAccount();

    @NonNull
    String getSenderToken();

    @NonNull
    String getSenderPid();

    @NonNull
    Kind getKind();

    @NonNull
    NoteType getNoteType();

    @NonNull
    String getContent();

    @NonNull
    String getMimeType();

    @NonNull
    Date getDate();

    /**
     * Notification rejects null here with a NullPointerException.
     */
    void setDate(@NonNull Date date);

    @NonNull
    Status getStatus();

    void setStatus(@NonNull Status status);

    /**
     * NONE means the last send did not fail.
     */
    void setErrorCode(@NonNull ErrorCode errorCode);

    /**
     * Internal values stay on this device; only external ones are sent.
     */
    void addAdditional(@NonNull String key, @NonNull String value, @NonNull Boolean internal);

    @NonNull
    String getAdditional(@NonNull String key);

    /**
     * Only these go into the encrypted transaction; internal additionals never leave the device.
     */
    @NonNull
    Additionals getExternalAdditionals();

    void setAdditionals(@NonNull Additionals additionals);
}
