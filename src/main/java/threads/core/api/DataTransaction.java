package threads.core.api;

import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * The envelope of a transaction: named strings, written to the tangle as JSON by Gson.
 */
public class DataTransaction {

    /**
     * Filled by Gson when a transaction is read back.
     */
    private HashMap<String, String> values = new HashMap<>();

    public void put(@NonNull String key, String value) {
        values.put(key, value);
    }

    /**
     * Null when the key is absent.
     */
    public String get(@NonNull String key) {
        // Also covers JSON in which values is null.
        return values == null ? null : values.get(key);
    }
}
