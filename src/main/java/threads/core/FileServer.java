package threads.core;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Keeps the storage files of loaded content in one folder, each named after its content hash
 * or its filename.
 */
public class FileServer {

    private final File dir;

    /**
     * The folder holding the storage files; it is created when missing.
     */
    public FileServer(@NonNull File dir) {
        checkNotNull(dir);
        // A path that exists as a plain file is neither a directory nor creatable, so construction
        // then throws IllegalArgumentException.
        checkArgument(dir.isDirectory() || dir.mkdirs());
        this.dir = dir;
    }

    /**
     * The file in the folder that holds the content of the given hash (it may not exist yet).
     */
    @NonNull
    public File getStorageFile(@NonNull String hash) {
        checkNotNull(hash);
        // The hash is used as the file name as it stands.
        return new File(dir, hash);
    }

    /**
     * Writes length bytes of data, starting at offset, into the file at the given position.
     */
    public void insertRecord(@NonNull File file, long position, int offset, int length,
                             @NonNull byte[] data) throws IOException {
        checkNotNull(file);
        checkNotNull(data);
        checkArgument(position >= 0);
        // Mode "rw" creates a missing file. Writing past the end lengthens it. The file is closed
        // after every call.
        try (RandomAccessFile access = new RandomAccessFile(file, "rw")) {
            access.seek(position);
            // An offset or length outside data throws IndexOutOfBoundsException before anything is
            // written.
            access.write(data, offset, length);
        }
    }

    /**
     * Deletes the file of the given name from the folder; false when there was none.
     */
    public boolean removeStorageFile(@NonNull String name) {
        checkNotNull(name);
        // False also when the delete itself fails.
        return getStorageFile(name).delete();
    }
}
