package threads.core.api;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.BitSet;

/**
 * A torrent being downloaded into a file: which pieces are done, and the finishing of the file.
 */
public interface ISharedTorrent {

    /**
     * Each set bit is the index of a piece that has already been downloaded.
     */
    @NonNull
    BitSet getCompletedPieces();

    /**
     * True once every piece is set in getCompletedPieces.
     */
    boolean isComplete();

    /**
     * Checks every piece of the file against the torrent and gives the file its final length.
     */
    void finish() throws IOException;

    void close();
}
