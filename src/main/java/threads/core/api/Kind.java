package threads.core.api;

import android.arch.persistence.room.TypeConverter;

/**
 * Direction of a thread or notification: IN when received, OUT when written here. Stored as its code.
 */
public enum Kind {
    /**
     * These codes are stored and decoded notifications are always IN. Changing a code makes
     * existing rows fail to load with IllegalArgumentException.
     */
    IN(0),
    OUT(1);

    private final int code;

    Kind(int code) {
        this.code = code;
    }

    /**
     * Null stays null; a code no constant has throws IllegalArgumentException.
     */
    @TypeConverter
    public static Kind toKind(Integer code) {
        if (code == null) {
            return null;
        }
        for (Kind value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown Kind code " + code);
    }

    @TypeConverter
    public static Integer toInteger(Kind kind) {
        if (kind == null) {
            return null;
        }
        return kind.code;
    }
}
