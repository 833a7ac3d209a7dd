/*
 * Room queries over stored addresses. Each index lookup returns a boxed or nullable value that is
 * null when nothing matches, so callers must check before unboxing.
 */
package threads.core.api;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.TypeConverters;

@Dao
public interface AddressHashDao {

    /**
     * Inserting an already stored address overwrites its index and usage.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAddressHash(AddressHash addressHash);

    /**
     * Null when no address is stored.
     */
    @Query("SELECT MAX(idx) FROM AddressHash")
    Integer getMaxIndexAddress();

    /**
     * Null when no address of this usage is stored.
     */
    @Query("SELECT MIN(idx) FROM AddressHash WHERE addressUsage = :addressUsage")
    @TypeConverters(AddressUsage.class)
    Integer getMinIndexAddress(AddressUsage addressUsage);

    /**
     * idx is not a key, so when several rows share an index only the first row the cursor yields
     * is returned.
     */
    @Query("SELECT address FROM AddressHash WHERE idx = :idx")
    String getAddress(int idx);
}
