package threads.core.api;

import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * Tagged strings that travel, as JSON by Gson and mostly encrypted, inside a DataTransaction.
 */
public class Container {

    /**
     * Gson fills this map when the container is read back from JSON.
     */
    private HashMap<String, String> tags = new HashMap<>();

    public void addTag(@NonNull String tag, String value) {
        tags.put(tag, value);
    }

    /**
     * Null when the tag is absent.
     */
    public String getTag(@NonNull String tag) {
        // Also covers JSON in which tags is null.
        return tags == null ? null : tags.get(tag);
    }
}
