// Stands in for the maker's IOTA client (threads.iota): the content a loaded transaction carries.
package threads.iota;

import android.support.annotation.NonNull;

/**
 * Something loaded from the tangle whose content (the joined message) decoders read.
 */
public interface Entity {

    @NonNull
    String getContent();
}
