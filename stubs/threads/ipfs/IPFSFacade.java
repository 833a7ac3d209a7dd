// Stand-in for the maker's IPFS facade (threads.ipfs.IPFSFacade): static add, stream and cat over
// the io.ipfs.api.IPFS client.
package threads.ipfs;

import android.support.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import io.ipfs.api.IPFS;

import static com.google.common.base.Preconditions.checkNotNull;

public class IPFSFacade {

    /**
     * Adds the bytes as a file of the given name; returns its content hash (base58).
     */
    public static String add(@NonNull IPFS ipfs, @NonNull String name, @NonNull byte[] bytes) throws IOException {
        checkNotNull(bytes);
        return stream(ipfs, name, new ByteArrayInputStream(bytes));
    }

    /**
     * Adds the file's content under its name; returns its content hash (base58).
     */
    public static String add(@NonNull IPFS ipfs, @NonNull File file) throws IOException {
        checkNotNull(file);
        try (InputStream in = new FileInputStream(file)) {
            return stream(ipfs, file.getName(), in);
        }
    }

    /**
     * Adds what the stream holds as a file of the given name; returns its content hash (base58).
     */
    public static String stream(@NonNull IPFS ipfs, @NonNull String name, @NonNull InputStream in) throws IOException {
        checkNotNull(ipfs);
        checkNotNull(name);
        checkNotNull(in);
        return ipfs.add(name, in);
    }

    /**
     * The content kept under the hash; an IOException when the node doesn't hold it.
     */
    public static byte[] cat(@NonNull IPFS ipfs, @NonNull String hash) throws IOException {
        checkNotNull(ipfs);
        checkNotNull(hash);
        return ipfs.cat(hash);
    }
}
