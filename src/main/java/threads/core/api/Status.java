package threads.core.api;

import android.arch.persistence.room.TypeConverter;

/**
 * Where a thread, notification or user stands in its passage to and from the tangle. Stored as its code.
 */
public enum Status {
    OFFLINE(0),
    ONLINE(1),
    SENDING(2),
    EXPIRED(3),
    SEEDING(4),
    LEACHING(5),
    LOADING(6);

    /**
     * Rows store this number, so each code must stay unique and unchanged. Renumbering a constant
     * would change what saved rows mean.
     */
    private final int code;

    Status(int code) {
        this.code = code;
    }

    /**
     * Null stays null; a code no constant has throws IllegalArgumentException.
     */
    @TypeConverter
    public static Status toStatus(Integer code) {
        if (code == null) {
            return null;
        }
        for (Status value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown Status code " + code);
    }

    @TypeConverter
    public static Integer toInteger(Status status) {
        if (status == null) {
            return null;
        }
        return status.code;
    }
}
