// Stands in for the maker's IOTA client (threads.iota): one bundle as inserted or loaded.
package threads.iota;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * A bundle: its transactions (hashes in index order) at one address under one tag, and their
 * messages joined into the content.
 */
public interface IDataBundle extends Entity {

    /**
     * The bundle hash.
     */
    @NonNull
    String getName();

    @NonNull
    List<String> getHashes();

    @NonNull
    String getAddress();

    @NonNull
    String getTag();

    /**
     * Milliseconds since the epoch, when the bundle was made.
     */
    @NonNull
    Long getTimestamp();
}
