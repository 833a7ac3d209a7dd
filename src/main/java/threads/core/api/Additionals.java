package threads.core.api;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Key to additional value, kept in one TEXT column and sent in transactions as JSON.
 */
public class Additionals extends HashMap<String, Additional> {

    /**
     * A single Gson instance is shared; Gson may be used from several threads.
     */
    private static final Gson gson = new Gson();

    /**
     * Null or empty text gives an empty map.
     */
    @TypeConverter
    public static Additionals toAdditionals(String data) {
        // A NULL column and an empty column both read back as an empty map.
        if (data == null || data.isEmpty()) {
            return new Additionals();
        }
        return gson.fromJson(data, Additionals.class);
    }

    @TypeConverter
    public static String toString(Additionals additionals) {
        // A null map is stored as NULL but reads back empty, so null does not round-trip.
        if (additionals == null) {
            return null;
        }
        return gson.toJson(additionals);
    }
}
