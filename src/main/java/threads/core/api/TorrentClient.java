package threads.core.api;

import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.security.NoSuchAlgorithmException;

import io.ipfs.api.IPFS;
import threads.core.IProgress;
import threads.ipfs.IPFSFacade;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Downloads the pieces of a shared torrent that are not done yet from IPFS.
 */
public class TorrentClient implements IClient {

    private final SharredTorrent sharedTorrent;
    private final IProgress progress;
    /**
     * Set by stop() from another thread; volatile so the loop sees it before its next piece.
     */
    private volatile boolean stopped = false;

    public TorrentClient(@NonNull SharredTorrent sharedTorrent, @NonNull IProgress progress) {
        checkNotNull(sharedTorrent);
        checkNotNull(progress);
        this.sharedTorrent = sharedTorrent;
        this.progress = progress;
    }

    /**
     * Fetches each missing piece and keeps it when it matches the torrent; a piece that can't be
     * fetched or doesn't match stays missing. Progress is the share of pieces done, in percent.
     * Ends early on {@link #stop()}; true when every piece is done. An interruption ends it with
     * an InterruptedIOException, so the task it runs for counts as stopped.
     */
    public boolean download(@NonNull IPFS ipfs) throws IOException, NoSuchAlgorithmException {
        checkNotNull(ipfs);
        Torrent torrent = sharedTorrent.getTorrent();
        int pieces = torrent.getPieceCount();
        int done = sharedTorrent.getCompletedPieces().cardinality();
        // Zero pieces count as fully done, so this never divides by zero; 3 of 8 done gives 300 /
        // 8 = 37 percent.
        progress.setProgress(pieces == 0 ? 100 : done * 100 / pieces);
        for (int i = 0; i < pieces; i++) {
            // Checked before every piece, so an interrupt ends the run between fetches and never
            // mid-write.
            if (java.lang.Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException();
            }
            if (stopped) {
                break;
            }
            if (sharedTorrent.getCompletedPieces().get(i)) {
                continue;
            }
            byte[] bytes;
            try {
                bytes = IPFSFacade.cat(ipfs, torrent.getPieceHash(i));
            } catch (IOException e) {
                continue; // not to be had now; a later download tries again
            }
            // Only a piece that writePiece accepts is counted; progress never counts rejected
            // bytes.
            if (sharedTorrent.writePiece(i, bytes)) {
                done++;
                progress.setProgress(done * 100 / pieces);
            }
        }
        return sharedTorrent.isComplete();
    }

    @Override
    public void stop() {
        stopped = true;
    }
}
