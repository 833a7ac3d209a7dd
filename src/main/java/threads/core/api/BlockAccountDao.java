/*
 * Room access to blocked accounts. A lookup returns null for an address with no row, which lets a
 * caller tell blocked from not blocked.
 */
package threads.core.api;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface BlockAccountDao {

    /**
     * Blocking an account twice keeps one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBlockAccounts(BlockAccount... blockAccounts);

    @Query("SELECT * FROM BlockAccount WHERE accountAddress = :accountAddress")
    BlockAccount getBlockAccountByAddress(String accountAddress);
}
