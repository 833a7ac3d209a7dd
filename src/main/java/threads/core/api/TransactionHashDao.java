package threads.core.api;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface TransactionHashDao {

    /**
     * A hash seen again is stored again with the newer milestone.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTransitionHash(TransactionHash transactionHash);

    /**
     * The number of rows with this hash: 0 or 1.
     */
    @Query("SELECT COUNT(*) FROM TransactionHash WHERE hash = :hash")
    int hasTransitionHash(String hash);

    /**
     * A hash that isn't stored deletes nothing and is no error.
     */
    @Query("DELETE FROM TransactionHash WHERE hash = :hash")
    void removeTransitionHash(String hash);

    /**
     * Strictly smaller: rows at the given milestone itself are kept.
     */
    @Query("DELETE FROM TransactionHash WHERE milestone < :milestone")
    void removeAllTransitionHashWithSmallerMilestoneIndex(long milestone);
}
