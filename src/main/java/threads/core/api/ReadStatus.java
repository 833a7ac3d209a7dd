package threads.core.api;

import android.arch.persistence.room.TypeConverter;

/**
 * Whether a thread was read by the user. Stored as its code.
 */
public enum ReadStatus {
    /**
     * These codes are stored. Changing one makes existing rows fail to load with
     * IllegalArgumentException.
     */
    READ(0),
    UNREAD(1);

    private final int code;

    ReadStatus(int code) {
        this.code = code;
    }

    /**
     * Null stays null; a code no constant has throws IllegalArgumentException.
     */
    @TypeConverter
    public static ReadStatus toReadStatus(Integer code) {
        if (code == null) {
            return null;
        }
        for (ReadStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown ReadStatus code " + code);
    }

    @TypeConverter
    public static Integer toInteger(ReadStatus readStatus) {
        if (readStatus == null) {
            return null;
        }
        return readStatus.code;
    }
}
