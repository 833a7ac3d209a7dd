/*
 * Exercises the file and torrent operations of ThreadsAPI against an IPFS node started for each
 * test, with an in-memory database and a temporary folder behind the FileServer. Files reach the
 * API either directly or as content Uris: a test ContentProvider describes them and the
 * Robolectric resolver streams them. The torrent tests create a task, run it, stop or corrupt it,
 * then check its status, its progress and the stored bit set of finished pieces. setUp and
 * tearDown create and close everything around each test, so no state carries over.
 */
package threads.core.api;

import android.arch.persistence.room.Room;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import io.ipfs.api.IPFS;
import ipfs.node.IPFSNode;
import threads.core.FileServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThreadsAPIFilesTest {

    /**
     * Authority under which FilesProvider is registered, used by every test Uri.
     */
    private static final String AUTHORITY = "threads.core.test.files";
    /**
     * Piece size the tests rely on, 512 KiB; the progress values checked below depend on it.
     */
    private static final int PIECE = 524288;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ThreadsDatabase database;
    private ThreadsAPI api;
    private IPFSNode ipfsNode;
    private IPFS ipfs;
    private File files;

    /**
     * Answers queries for content://AUTHORITY/name with the display name and size of the file in
     * its folder (the content itself comes through the resolver's registered stream).
     */
    public static class FilesProvider extends ContentProvider {
        /**
         * Static so that setUp can point the provider at the temporary folder before it is
         * created; shared by all instances.
         */
        static File dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            File file = new File(dir, uri.getLastPathSegment());
            MatrixCursor cursor = new MatrixCursor(
                    new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "application/octet-stream";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // allowMainThreadQueries lets the DAOs run on the test thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ThreadsDatabase.class)
                .allowMainThreadQueries().build();
        files = folder.newFolder("files");
        api = new ThreadsAPI.Builder().threadsDatabase(database).fileServer(new FileServer(files)).build();
        ipfsNode = IPFSNode.start();
        ipfs = new IPFS("127.0.0.1", ipfsNode.getPort());
        FilesProvider.dir = folder.newFolder("provided");
        // Created after dir is set, so its queries resolve files in that folder.
        Robolectric.buildContentProvider(FilesProvider.class).create(AUTHORITY);
    }

    @After
    public void tearDown() {
        // The API is shut down before the database it uses is closed.
        api.shutdown();
        database.close();
        ipfsNode.close();
    }

    private static byte[] content(int length) {
        // Seeded with its length, so two calls with the same length give the same bytes;
        // stoppedTaskResumes relies on this to rebuild the expected content.
        byte[] bytes = new byte[length];
        new Random(length).nextBytes(bytes);
        return bytes;
    }

    private File provided(String name, byte[] bytes) throws IOException {
        File file = new File(FilesProvider.dir, name);
        Files.write(file.toPath(), bytes);
        // The resolver streams the bytes from memory while the provider reports name and size from
        // the file on disk, so both must hold the same content.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri(name), () -> new ByteArrayInputStream(bytes));
        return file;
    }

    /**
     * The torrent of big.bin, whose content fills two pieces and part of a third.
     */
    private Torrent threePieces() throws Exception {
        // Two full pieces plus 1000 bytes in a third (2 * 524288 + 1000), so each piece is a third
        // of the progress.
        return (Torrent) api.createTorrent(ipfs, provided("big.bin", content(2 * PIECE + 1000)), percent -> {
        });
    }

    private static Uri uri(String name) {
        return Uri.parse("content://" + AUTHORITY + "/" + name);
    }

    private static byte[] read(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void storeAndLoadFiles() throws Exception {
        byte[] data = content(3000);
        String hash = api.storeData(ipfs, "note.txt", data);
        File loaded = api.loadFile(ipfs, hash);
        // A loaded file is placed in the FileServer folder, named by its hash.
        assertEquals(new File(files, hash), loaded);
        assertArrayEquals(data, read(loaded));

        // the same content from a file and from a Uri is kept under the same hash
        File file = provided("report.pdf", data);
        // Same bytes under another name and through another source, expected to give the same
        // hash.
        assertEquals(hash, api.storeFile(ipfs, file));
        assertEquals(hash, api.storeUri(RuntimeEnvironment.getApplication(), ipfs,
                uri("report.pdf")));

        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        String image = api.storeBitmap(ipfs, "image.webp", bitmap);
        // storeBitmap recycles the bitmap it was given, so the caller must not use it afterwards.
        assertTrue(bitmap.isRecycled());
        Bitmap back = BitmapFactory.decodeFile(api.loadFile(ipfs, image).getPath());
        assertEquals(3, back.getWidth());
        assertEquals(2, back.getHeight());

        try {
            // A hash the node does not hold makes loadFile throw IOException.
            api.loadFile(ipfs, "QmbWqxBEKC3P8tqsKc98xmWNzrzDtRLMiMPL8wBuTGsMnR");
            fail();
        } catch (IOException expected) {
            // not on the node
        }
    }

    @Test
    public void torrentTaskDownloadsAndIsDeleted() throws Exception {
        byte[] data = content(5000);
        List<Integer> created = new ArrayList<>();
        ITorrent torrent = api.createTorrent(ipfs, provided("movie.bin", data), created::add);
        // A file within one piece reports progress only once, at 100, while its torrent is
        // created.
        assertEquals(Collections.singletonList(100), created);
        // Storing and loading back keeps the address and the encoded form.
        ITorrent loaded = api.loadTorrent(ipfs, api.storeTorrent(ipfs, torrent));
        assertEquals(torrent.getAddress(), loaded.getAddress());
        assertArrayEquals(torrent.getEncoded(), loaded.getEncoded());

        // from a Uri: the display name is the filename, the pieces are the same
        Torrent fromUri = (Torrent) api.createTorrent(RuntimeEnvironment.getApplication(), ipfs,
                uri("movie.bin"), percent -> {
                });
        assertEquals("movie.bin", fromUri.getFilename());
        // The Uri path gives the same first piece hash as the file path.
        assertEquals(((Torrent) torrent).getPieceHash(0), fromUri.getPieceHash(0));

        // downloaded into the FileServer's folder, then deleted with its file
        String task = api.createTask(loaded, files);
        // The task id is the torrent's address, which is why a second task for the same torrent is
        // rejected.
        assertEquals(torrent.getAddress(), task);
        try {
            api.createTask(loaded, files);
            fail();
        } catch (IllegalArgumentException expected) {
            // one task a torrent
        }
        // A new task stays STOPPED until it is scheduled.
        assertEquals(TaskStatus.STOPPED, api.getTaskStatus(task));
        List<Integer> progress = new ArrayList<>();
        // The checks right after this call show that scheduleTask returns once the download has
        // ended.
        api.scheduleTask(ipfs, task, progress::add);
        assertEquals(TaskStatus.FINISHED, api.getTaskStatus(task));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(100, api.getTaskProgress(task));
        // The file is written under the torrent's file name in the folder given to createTask.
        File file = new File(files, "movie.bin");
        assertArrayEquals(data, read(file));

        // Deletes both the task row and the downloaded file.
        api.deleteTask(task);
        assertNull(database.taskDao().getTask(task));
        assertFalse(file.exists());

        // shutdown stops a running download with its pieces done kept; after it none is taken
        String big = api.createTask(threePieces(), folder.newFolder("big"));
        api.scheduleTask(ipfs, big, percent -> {
            // Shutdown runs inside the progress callback after the first piece, at 33.
            if (percent > 0) {
                api.shutdown();
            }
        });
        assertEquals(TaskStatus.STOPPED, api.getTaskStatus(big));
        // One of three pieces is done: 1 * 100 / 3 = 33 with integer division.
        assertEquals(33, api.getTaskProgress(big));
        assertEquals(1, database.taskDao().getPieces(big).cardinality());
        String next = api.createTask(fromUri, folder.newFolder("dest"));
        try {
            // Scheduling after shutdown is refused with RejectedExecutionException.
            api.scheduleTask(ipfs, next, percent -> {
            });
            fail();
        } catch (RejectedExecutionException expected) {
            // the processor is gone
        }
    }

    @Test
    public void stoppedTaskResumes() throws Exception {
        ITorrent torrent = threePieces();
        File dest = folder.newFolder("dest");
        String task = api.createTask(torrent, dest);

        // the download waits after its first piece until another thread has stopped it
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        java.lang.Thread stopper = new java.lang.Thread(() -> {
            try {
                // Waits at most ten seconds; on timeout the task is not stopped and the checks
                // below fail.
                if (started.await(10, TimeUnit.SECONDS)) {
                    api.stopTask(task);
                }
            } catch (InterruptedException e) {
                // ends the thread
            } finally {
                stopped.countDown();
            }
        });
        stopper.start();
        api.scheduleTask(ipfs, task, percent -> {
            if (percent > 0) {
                started.countDown();
                try {
                    // Holds the download after its first piece until stopTask has run, and
                    // restores the interrupt flag if this wait is interrupted.
                    stopped.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    java.lang.Thread.currentThread().interrupt();
                }
            }
        });
        // Waits for the stopper before checking the status it set.
        stopper.join(10000);
        assertEquals(TaskStatus.STOPPED, api.getTaskStatus(task));
        assertEquals(33, api.getTaskProgress(task));

        // resumed from the piece done
        List<Integer> progress = new ArrayList<>();
        api.scheduleTask(ipfs, task, progress::add);
        assertEquals(TaskStatus.FINISHED, api.getTaskStatus(task));
        // The resumed run reports 33 first, because piece 0 is already done and only two pieces
        // remain to fetch.
        assertEquals(33, (int) progress.get(0));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // The same length reproduces the same bytes, so the file has to match the original
        // exactly.
        assertArrayEquals(content(2 * PIECE + 1000), read(new File(dest, "big.bin")));
    }

    @Test
    public void pieceNotMatchingFailsTheTask() throws Exception {
        Torrent torrent = threePieces();
        String task = api.createTask(torrent, folder.newFolder("dest"));
        // the node answers piece 1 with altered content
        IPFS altering = new IPFS("127.0.0.1", ipfsNode.getPort()) {
            @Override
            public byte[] cat(String hash) throws IOException {
                byte[] bytes = super.cat(hash);
                if (hash.equals(torrent.getPieceHash(1))) {
                    bytes[0] ^= 1;
                }
                return bytes;
            }
        };
        api.scheduleTask(altering, task, percent -> {
        });
        // The altered piece does not match its hash, so the whole task ends in FAILURE.
        assertEquals(TaskStatus.FAILURE, api.getTaskStatus(task));
        // The two other pieces still complete: 2 * 100 / 3 = 66.
        assertEquals(66, api.getTaskProgress(task));
        // Bits 0 and 2 are set and bit 1 is not, which is 0b101.
        assertEquals(BitSet.valueOf(new long[]{0b101}), database.taskDao().getPieces(task));
    }
}
