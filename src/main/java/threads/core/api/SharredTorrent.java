package threads.core.api;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.NoSuchAlgorithmException;
import java.util.BitSet;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * A torrent downloaded into the file of its filename in a folder. A piece counts as done only
 * when its content matches the torrent; the pieces done before are taken as given.
 */
public class SharredTorrent implements ISharedTorrent {

    private static final String TAG = SharredTorrent.class.getSimpleName();
    private final Torrent torrent;
    private final BitSet completed;
    private final RandomAccessFile file;

    public SharredTorrent(@NonNull byte[] encoded, @NonNull File destDir, @NonNull BitSet piecesDone)
            throws IOException, NoSuchAlgorithmException {
        checkNotNull(encoded);
        checkNotNull(destDir);
        checkNotNull(piecesDone);
        checkArgument(destDir.isDirectory());
        this.torrent = Torrent.load(encoded);
        // get(0, count) returns a new set holding only the bits below the piece count. The
        // caller's set is never changed here, and stray higher bits never count toward completion.
        this.completed = piecesDone.get(0, torrent.getPieceCount());
        // Mode "rw" creates the file when it is absent and keeps any existing content, so pieces
        // written in an earlier run stay where they are.
        this.file = new RandomAccessFile(new File(destDir, torrent.getFilename()), "rw");
    }

    @NonNull
    Torrent getTorrent() {
        return torrent;
    }

    /**
     * Writes the piece into the file if its content matches the torrent; false (and nothing
     * written) when it doesn't.
     */
    synchronized boolean writePiece(int index, @NonNull byte[] bytes) throws IOException, NoSuchAlgorithmException {
        checkNotNull(bytes);
        if (!torrent.isPiece(index, bytes)) {
            return false;
        }
        // The offset is computed as a long: index 3000 with pieces of 1048576 bytes gives
        // 3145728000, which is past the int range.
        file.seek((long) index * torrent.getPieceLength());
        file.write(bytes);
        completed.set(index);
        return true;
    }

    @Override
    @NonNull
    public synchronized BitSet getCompletedPieces() {
        // This returns a copy, so callers cannot change which pieces count as done.
        return (BitSet) completed.clone();
    }

    @Override
    public synchronized boolean isComplete() {
        return completed.cardinality() == torrent.getPieceCount();
    }

    /**
     * A piece of the file that doesn't match the torrent is no longer counted as done, and an
     * IOException tells so.
     */
    @Override
    public synchronized void finish() throws IOException {
        // Setting the length first lets every piece be read even if it was never written. It also
        // cuts off any bytes past the torrent's end.
        file.setLength(torrent.getLength());
        int failed = 0;
        for (int i = 0; i < torrent.getPieceCount(); i++) {
            long position = (long) i * torrent.getPieceLength();
            byte[] bytes = new byte[(int) Math.min(torrent.getPieceLength(), torrent.getLength() - position)];
            file.seek(position);
            file.readFully(bytes);
            try {
                if (!torrent.isPiece(i, bytes)) {
                    completed.clear(i);
                    failed++;
                }
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
        }
        // Every piece is checked before this throws, so all mismatched pieces are cleared, not
        // only the first. The sync runs only when every piece matches.
        if (failed > 0) {
            throw new IOException(failed + " pieces of " + torrent.getFilename() + " don't match");
        }
        file.getFD().sync();
    }

    @Override
    public synchronized void close() {
        try {
            file.close();
        } catch (IOException e) {
            // The "" + turns a null message into the text null.
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
        }
    }
}
