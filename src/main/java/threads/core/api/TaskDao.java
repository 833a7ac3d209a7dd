/*
 * Room data access for the Task table, keyed by address. It offers whole-task insert and delete, a
 * lookup of one task, and single-column reads and writes of status, progress and pieces that leave
 * the other columns as they are.
 */
package threads.core.api;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.TypeConverters;

import java.util.BitSet;

@Dao
public interface TaskDao {

    /**
     * REPLACE: a task for an address already stored overwrites its whole row, including progress,
     * status and pieces.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTask(Task task);

    @Delete
    void deleteTask(Task task);

    @Query("SELECT * FROM Task WHERE address = :address")
    Task getTask(String address);

    /**
     * Changes no row when the address is not stored.
     */
    @Query("UPDATE Task SET status = :status WHERE address = :address")
    @TypeConverters(TaskStatus.class)
    void setStatus(String address, TaskStatus status);

    @Query("SELECT status FROM Task WHERE address = :address")
    @TypeConverters(TaskStatus.class)
    TaskStatus getStatus(String address);

    @Query("UPDATE Task SET progress = :progress WHERE address = :address")
    void setProgress(String address, int progress);

    @Query("SELECT progress FROM Task WHERE address = :address")
    int getProgress(String address);

    @Query("UPDATE Task SET pieces = :pieces WHERE address = :address")
    @TypeConverters(Converter.class)
    void setPieces(String address, BitSet pieces);

    @Query("SELECT pieces FROM Task WHERE address = :address")
    @TypeConverters(Converter.class)
    BitSet getPieces(String address);
}
