/*
 * Base class that gives a Room-stored row a map of keyed string values, each flagged internal or
 * not, kept in the "additionals" column through the Additionals type converter. Callers add, read
 * and remove entries by key. The external view is a fresh map, so changing it leaves the entity's
 * own entries untouched.
 */
package threads.core.api;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import java.util.Map;

public class Entity {

    /**
     * Starts as an empty map, and setAdditionals rejects null, so the getters here never see a
     * null map.
     */
    @NonNull
    @TypeConverters(Additionals.class)
    @ColumnInfo(name = "additionals")
    private Additionals additionals = new Additionals();


    @NonNull
    public Additionals getAdditionals() {
        return additionals;
    }

    public void setAdditionals(@NonNull Additionals additionals) {
        Preconditions.checkNotNull(additionals);
        this.additionals = additionals;
    }

    /**
     * Wraps value and flag in an Additional under key. A second call with the same key replaces
     * the earlier entry, as a Map put does.
     */
    public void addAdditional(@NonNull String key, @NonNull String value,
                              @NonNull Boolean internal) {
        Preconditions.checkNotNull(key);
        Preconditions.checkNotNull(value);
        Preconditions.checkNotNull(internal);
        additionals.put(key, Additional.createAdditional(value, internal));
    }

    /**
     * Returns an empty string when the key is absent, so callers cannot tell a missing key from
     * one stored with an empty value.
     */
    @NonNull
    public String getAdditional(@NonNull String key) {
        Preconditions.checkNotNull(key);
        Additional additional = additionals.get(key);
        if (additional != null) {
            return additional.getValue();
        }
        return "";
    }

    public void removeAdditional(@NonNull String key) {
        Preconditions.checkNotNull(key);
        additionals.remove(key);
    }

    /**
     * Builds a new map holding only non-internal entries; this is what the encoders send, so
     * internal entries never leave the device.
     */
    @NonNull
    public Additionals getExternalAdditionals() {
        Additionals external = new Additionals();
        for (Map.Entry<String, Additional> entry : additionals.entrySet()) {
            Additional additional = entry.getValue();
            if (!additional.getInternal()) {
                external.put(entry.getKey(), additional);
            }
        }
        return external;
    }
}
