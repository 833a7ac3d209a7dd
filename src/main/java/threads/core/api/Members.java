package threads.core.api;

import android.arch.persistence.room.TypeConverter;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * The members of a thread: account address to push token. Kept in one TEXT column as JSON.
 */
public class Members extends HashMap<String, String> {

    private static final Gson gson = new Gson();

    /**
     * Null or empty text gives no members.
     */
    @TypeConverter
    public static Members toMembers(String data) {
        // Gives an empty map rather than null, so a thread always has members to read.
        if (data == null || data.isEmpty()) {
            return new Members();
        }
        return gson.fromJson(data, Members.class);
    }

    @TypeConverter
    public static String toString(Members members) {
        // Null becomes NULL in the column, and toMembers reads that back as an empty map.
        if (members == null) {
            return null;
        }
        return gson.toJson(members);
    }
}
