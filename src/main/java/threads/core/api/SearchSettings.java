/*
 * Keeps one row of search settings keyed by id, with its values in the additionals column that
 * Basic provides; createSearchSettings checks the id, and the same package-private constructor is
 * what SearchSettingsDao_Impl uses to rebuild a stored row.
 */
package threads.core.api;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

/**
 * SearchSettings under an id; the values are its additionals.
 */
@Entity(tableName = "SearchSettings")
public class SearchSettings extends Basic implements ISearchSettings {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private final String id;

    SearchSettings(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public static SearchSettings createSearchSettings(@NonNull String id) {
        Preconditions.checkNotNull(id);
        return new SearchSettings(id);
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }
}
