package threads.core.api;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.TypeConverters;
import android.arch.persistence.room.Update;

import java.util.Date;
import java.util.List;

@SuppressWarnings("NullableProblems")
@Dao
public interface ThreadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertThreads(Thread... threads);

    @Query("SELECT * FROM Thread")
    Thread[] getThreads();

    @Query("SELECT * FROM Thread")
    LiveData<List<Thread>> getLiveDataThreads();

    @Query("DELETE FROM Thread")
    void clear();

    @Query("SELECT * FROM Thread WHERE expireDate < :date")
    @TypeConverters({Converter.class})
    Thread[] getExpiredThreads(Date date);

    @Query("SELECT * FROM Thread WHERE kind LIKE :kind AND status LIKE :statusSearch")
    @TypeConverters({Kind.class, Status.class})
    Thread[] getThreadsByKindAndStatus(Kind kind, Status statusSearch);

    @Query("UPDATE Thread SET readStatus = :readStatus  WHERE address = :address AND readStatus != :readStatus")
    @TypeConverters({ReadStatus.class})
    void setReadStatus(String address, ReadStatus readStatus);

    @TypeConverters({ReadStatus.class})
    @Query("SELECT * FROM Thread WHERE readStatus = :readStatus")
    Thread[] getThreadsByReadStatus(ReadStatus readStatus);

    @Delete
    void removeThreads(Thread... threads);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateThreads(Thread... threads);

    @Query("UPDATE Thread SET unreadMessagesNumber = 0  WHERE address = :address AND unreadMessagesNumber > 0 ")
    void resetUnreadMessagesNumber(String address);

    @Query("Select SUM(unreadMessagesNumber) FROM THREAD")
    int getUnreadMessagesNumber();

    @Query("SELECT * FROM Thread WHERE address =:address")
    Thread getThreadByAddress(String address);

    @Query("SELECT * FROM Thread WHERE senderAccount =:senderAccount")
    Thread[] getThreadsBySenderAccount(String senderAccount);


    @Query("SELECT * FROM Thread WHERE senderAccount =:senderAccount AND title =:title")
    Thread[] getThreadsBySenderAccountAndTitle(String senderAccount, String title);

    @Query("SELECT * FROM Thread WHERE address =:address")
    LiveData<Thread> getLiveDataThreadByAddress(String address);


}
