/*
 * Stores and loads SearchSettings rows by id through Room; SearchSettingsDao_Impl runs each write
 * inside one transaction.
 */
package threads.core.api;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

@Dao
public interface SearchSettingsDao {

    /**
     * SearchSettings already stored under the id are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSearchSettings(SearchSettings... settings);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateSearchSettings(SearchSettings settings);

    /**
     * Gives null when no row has the id.
     */
    @Query("SELECT * FROM SearchSettings WHERE id = :id")
    SearchSettings getSearchSettings(String id);
}
