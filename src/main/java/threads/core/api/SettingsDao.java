/*
 * Stores and loads Settings rows by id through Room; SettingsDao_Impl runs each write inside one
 * transaction.
 */
package threads.core.api;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

@Dao
public interface SettingsDao {

    /**
     * Settings already stored under the id are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSettings(Settings... settings);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateSettings(Settings settings);

    /**
     * Gives null when no row has the id.
     */
    @Query("SELECT * FROM Settings WHERE id = :id")
    Settings getSettings(String id);
}
