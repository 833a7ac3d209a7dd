/*
 * A Room row recording a tangle transaction hash together with the milestone stored with it.
 */
package threads.core.api;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * A transaction hash already seen on the tangle, so later loads skip it.
 */
@Entity(tableName = "TransactionHash")
public class TransactionHash implements ITransactionHash {

    /**
     * Primary key, so each hash has at most one row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "hash")
    private final String hash;
    /**
     * TransactionHashDao deletes every row whose milestone is below a given value, which is how
     * old hashes are dropped.
     */
    @ColumnInfo(name = "milestone")
    private final long milestone;

    public TransactionHash(@NonNull String hash, long milestone) {
        this.hash = hash;
        this.milestone = milestone;
    }

    @NonNull
    public String getHash() {
        return hash;
    }

    public long getMilestone() {
        return milestone;
    }
}
