/*
 * Holds one torrent download as a Room row keyed by the torrent's address. The torrent is kept as
 * encoded bytes and decoded again by getTorrent, while progress, status and the completed pieces
 * are the values that change as the download runs. New tasks come from create; rows read back are
 * rebuilt through the constructor and then the setters.
 */
package threads.core.api;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.BitSet;

/**
 * A download of a torrent into a folder, under the torrent's address: its encoded torrent, the
 * pieces already completed, its progress and status.
 */
@Entity(tableName = "Task")
public class Task {

    /**
     * Primary key, so there is one row per address; inserting a task for an address already stored
     * replaces that row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "address")
    private final String address;
    /**
     * Bytes from ITorrent.getEncoded, taken once in create; getTorrent turns them back into a
     * Torrent.
     */
    @ColumnInfo(name = "encoded", typeAffinity = ColumnInfo.BLOB)
    private final byte[] encoded;
    @NonNull
    @ColumnInfo(name = "dir")
    private final String dir;
    @ColumnInfo(name = "progress")
    private int progress;
    @NonNull
    @TypeConverters(TaskStatus.class)
    @ColumnInfo(name = "status")
    private TaskStatus status;
    /**
     * Bit i set means piece i is completed; the set is stored as a blob through Converter.
     */
    @NonNull
    @TypeConverters(Converter.class)
    @ColumnInfo(name = "pieces")
    private BitSet pieces;

    /**
     * Package-private: besides create, the DAO uses it when reading a row, then sets progress,
     * status and pieces from the columns.
     */
    Task(@NonNull String address, byte[] encoded, @NonNull String dir) {
        this.address = address;
        this.encoded = encoded;
        this.dir = dir;
        this.progress = 0;
        this.status = TaskStatus.STOPPED;
        this.pieces = new BitSet();
    }

    /**
     * A new task for the torrent, with no piece completed; STOPPED until it is scheduled.
     */
    @NonNull
    public static Task create(@NonNull String address, @NonNull ITorrent torrent, @NonNull String dir) {
        Preconditions.checkNotNull(address);
        Preconditions.checkNotNull(torrent);
        Preconditions.checkNotNull(dir);
        return new Task(address, torrent.getEncoded(), dir);
    }

    @NonNull
    public String getAddress() {
        return address;
    }

    public byte[] getEncoded() {
        return encoded;
    }

    @NonNull
    public String getDir() {
        return dir;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @NonNull
    public TaskStatus getStatus() {
        return status;
    }

    public void setStatus(@NonNull TaskStatus status) {
        this.status = status;
    }

    @NonNull
    public BitSet getPieces() {
        // Returns the task's own BitSet, not a copy, so changes to it change the task; they reach
        // the database only through an insert or TaskDao.setPieces.
        return pieces;
    }

    public void setPieces(@NonNull BitSet pieces) {
        this.pieces = pieces;
    }

    /**
     * Only FINISHED counts; FAILURE does not.
     */
    public boolean isFinished() {
        return status == TaskStatus.FINISHED;
    }

    /**
     * The torrent loaded back from its encoded form.
     */
    @NonNull
    public ITorrent getTorrent() throws IOException, NoSuchAlgorithmException {
        return Torrent.load(encoded);
    }
}
