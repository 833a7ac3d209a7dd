package threads.core;

import android.support.annotation.NonNull;

/**
 * Supplies the AES key under which threads are encrypted on the tangle; an empty key means they
 * travel unencrypted.
 */
public interface IAesKey {

    /**
     * Return an empty string rather than null.
     */
    @NonNull
    String getAesKey();
}
