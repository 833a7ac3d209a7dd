package threads.core.api;

import android.support.annotation.NonNull;

/**
 * An account whose threads and notifications are dropped when loaded.
 */
public interface IBlockAccount {

    /**
     * Threads and notifications are matched against this account when loaded.
     */
    @NonNull
    String getAccountAddress();
}
