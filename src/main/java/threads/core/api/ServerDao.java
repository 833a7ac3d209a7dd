/*
 * Room access to the Server table, keyed by idx. Inserts replace rows with a matching key, and
 * reads come either as plain values or as LiveData that updates on change. Removal works for one
 * server or the whole table. The single-row plain query returns null for an unknown idx.
 */
package threads.core.api;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface ServerDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertServer(Server... server);

    @Query("SELECT * FROM Server WHERE idx = :idx")
    LiveData<Server> getLiveDataServerByIdx(int idx);

    @Query("SELECT * FROM Server WHERE idx = :idx")
    Server getServerByIdx(int idx);

    @Query("SELECT * FROM Server")
    LiveData<List<Server>> getLiveDataServers();

    @Delete
    void removeServer(Server server);

    @Query("SELECT * FROM Server")
    List<Server> getServers();

    @Query("DELETE FROM Server")
    void clear();
}
