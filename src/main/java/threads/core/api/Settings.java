/*
 * Keeps one row of settings keyed by id, with its values in the additionals column that Basic
 * provides; createSettings checks the id, and the package-private constructor is also what
 * SettingsDao_Impl uses to rebuild a stored row.
 */
package threads.core.api;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

/**
 * Settings under an id; the values are its additionals.
 */
@Entity(tableName = "Settings")
public class Settings extends Basic implements ISettings {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private final String id;

    Settings(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public static Settings createSettings(@NonNull String id) {
        Preconditions.checkNotNull(id);
        return new Settings(id);
    }

    @NonNull
    @Override
    public String getId() {
        return id;
    }
}
