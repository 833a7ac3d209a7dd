/*
 * Reads and writes Notification rows through Room: one row by idx, all rows of one thread by its
 * address, or rows filtered by kind and status, with deletes per thread address or of the whole
 * table.
 */
package threads.core.api;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.TypeConverters;
import android.arch.persistence.room.Update;

@Dao
public interface NotificationDao {

    /**
     * Returns the idx given to the notification; an existing idx is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertNotification(Notification notification);

    @Delete
    void removeNotification(Notification notification);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateNotification(Notification notification);

    /**
     * Removes every notification of one thread in a single statement, matched on the stored thread
     * address.
     */
    @Query("DELETE FROM Notification WHERE address = :address")
    void removeNotificationsByAddress(String address);

    @Query("DELETE FROM Notification")
    void clear();

    @Query("SELECT * FROM Notification WHERE kind LIKE :kind AND status LIKE :statusSearch")
    @TypeConverters({Kind.class, Status.class})
    Notification[] getNotificationsByKindAndStatus(Kind kind, Status statusSearch);

    @Query("SELECT * FROM Notification")
    Notification[] getNotifications();

    /**
     * Gives null when no row has the idx.
     */
    @Query("SELECT * FROM Notification WHERE idx =:idx")
    Notification getNotificationsByIdx(long idx);

    @Query("SELECT * FROM Notification WHERE address =:address")
    Notification[] getNotificationsByAddress(String address);

    /**
     * Same rows as getNotificationsByAddress, but the LiveData is queried again whenever the
     * Notification table changes, so an observer sees inserts, updates and removals without
     * asking.
     */
    @Query("SELECT * FROM Notification WHERE address =:address")
    LiveData<Notification[]> getLiveDataNotificationsByAddress(String address);
}
