package threads.core.api;

import android.arch.persistence.room.TypeConverter;

/**
 * Why the last send of a thread or notification failed, NONE when it did not. Stored as its code.
 */
public enum ErrorCode {
    /**
     * NONE is what every new Notification starts with; the failure codes replace it only when a
     * send fails.
     */
    NONE(0),
    NOTIFICATION_INSERT_FAILED(1),
    ACCOUNT_NOTIFICATION_FAILED(2);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    /**
     * Null stays null; a code no constant has throws IllegalArgumentException.
     */
    @TypeConverter
    public static ErrorCode toErrorCode(Integer code) {
        if (code == null) {
            return null;
        }
        // The search is by code, not ordinal, so constants can be reordered freely. Changing a
        // code makes rows already stored fail to load.
        for (ErrorCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown ErrorCode code " + code);
    }

    @TypeConverter
    public static Integer toInteger(ErrorCode errorCode) {
        if (errorCode == null) {
            return null;
        }
        return errorCode.code;
    }
}
