/*
 * Declares Room access to the ServerInfo table. It covers REPLACE inserts keyed by idx, one-shot
 * and LiveData reads of all rows or of one idx, deletion by key, a full clear, and an update of
 * the online column alone.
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
public interface ServerInfoDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertServerInfo(ServerInfo... serverInfo);

    @Query("SELECT * FROM ServerInfo")
    LiveData<List<ServerInfo>> getLiveDataServerInfos();

    /**
     * It emits null while no row has this idx and emits again whenever ServerInfo changes.
     */
    @Query("SELECT * FROM ServerInfo WHERE idx = :idx")
    LiveData<ServerInfo> getLiveDataServerInfoByIdx(int idx);

    @Query("SELECT * FROM ServerInfo WHERE idx = :idx")
    ServerInfo getServerInfoByIdx(int idx);

    @Query("SELECT * FROM ServerInfo")
    List<ServerInfo> getServerInfos();

    @Delete
    void removeServerInfo(ServerInfo serverInfo);

    @Query("DELETE FROM ServerInfo")
    void clear();

    /**
     * Only the online column changes. A missing idx updates no rows and inserts nothing.
     */
    @Query("UPDATE ServerInfo SET online = :online  WHERE idx = :idx")
    void setOnlineStatus(int idx, boolean online);

}
