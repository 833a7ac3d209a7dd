package threads.core.api;

import android.arch.persistence.room.TypeConverter;

/**
 * CONTENT threads are written to the tangle themselves; CONTAINER threads only gather notifications. Stored as its code.
 */
public enum ThreadType {
    CONTENT(0),
    CONTAINER(1);

    /**
     * Rows store this number, so codes must stay unique and unchanged. Renumbering would make
     * saved CONTENT rows read as another type.
     */
    private final int code;

    ThreadType(int code) {
        this.code = code;
    }

    /**
     * Null stays null; a code no constant has throws IllegalArgumentException.
     */
    @TypeConverter
    public static ThreadType toThreadType(Integer code) {
        if (code == null) {
            return null;
        }
        for (ThreadType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown ThreadType code " + code);
    }

    @TypeConverter
    public static Integer toInteger(ThreadType threadType) {
        if (threadType == null) {
            return null;
        }
        return threadType.code;
    }
}
