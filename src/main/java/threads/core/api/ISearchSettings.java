package threads.core.api;

import android.support.annotation.NonNull;

/**
 * SearchSettings under an id; its values are kept as additionals.
 */
public interface ISearchSettings {

    /**
     * This is the primary key; inserting under an existing id replaces the stored values.
     */
    @NonNull
    String getId();

    void addAdditional(@NonNull String key, @NonNull String value, @NonNull Boolean internal);

    @NonNull
    String getAdditional(@NonNull String key);
}
