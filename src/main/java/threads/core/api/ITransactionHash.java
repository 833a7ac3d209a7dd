package threads.core.api;

import android.support.annotation.NonNull;

/**
 * A transaction hash already seen, with the milestone at which it was seen.
 */
public interface ITransactionHash {

    @NonNull
    String getHash();

    long getMilestone();
}
