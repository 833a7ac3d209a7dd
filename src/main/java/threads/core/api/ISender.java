package threads.core.api;

import android.support.annotation.NonNull;

/**
 * Who writes a thread or notification: the name shown to others, the account and its image.
 */
public interface ISender {

    @NonNull
    String getDisplayName();

    @NonNull
    String getAccountAddress();

    /**
     * Unlike the other getters this one is not marked NonNull, so callers must allow for no image.
     */
    byte[] getImage();
}
