/*
 * Room data-access interface for the Event table. Insert replaces any conflicting row, lookup by
 * identifier is observed as LiveData, and rows are deleted one at a time or all at once.
 */
package threads.core.api;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface EventDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEvent(Event event);

    @Query("SELECT * FROM Event WHERE  identifier  =:identifier")
    LiveData<Event> getEvent(String identifier);

    @Delete
    void deleteEvent(Event event);

    @Query("DELETE FROM Event")
    void clear();

}
