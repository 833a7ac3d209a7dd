package threads.core.api;

import android.support.annotation.NonNull;

/**
 * A file cut into pieces that are stored on IPFS, identified by its address.
 */
public interface ITorrent {

    @NonNull
    String getAddress();

    /**
     * The torrent in serialized form, as it is stored.
     */
    @NonNull
    byte[] getEncoded();

    @NonNull
    String getFilename();
}
