package threads.core;

import android.support.annotation.NonNull;

/**
 * Pushes a notice to a receiver's token; the caller hands in its push channel.
 */
public interface INotificationSender {

    /**
     * All three values must be non-null.
     */
    void send(@NonNull String address, @NonNull String senderAccount, @NonNull String token);
}
