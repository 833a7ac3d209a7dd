package threads.core.api;

import android.arch.persistence.room.TypeConverter;

/**
 * What a notification carries; its code travels in the transaction envelope. Stored as its code.
 */
public enum NoteType {
    /**
     * Codes travel in the "est" field and are stored. Changing a code breaks old transactions and
     * old rows.
     */
    UNDEFINED(0),
    MESSAGE(1),
    LINK(2),
    THREAD_JOIN(3),
    DATA(4),
    THREAD_LEAVE(5),
    THREAD_REQUEST(6),
    NOTE(7);

    private final int code;

    NoteType(int code) {
        this.code = code;
    }

    /**
     * Null stays null; a code no constant has throws IllegalArgumentException.
     */
    @TypeConverter
    public static NoteType toNoteType(Integer code) {
        if (code == null) {
            return null;
        }
        for (NoteType value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown NoteType code " + code);
    }

    @TypeConverter
    public static Integer toInteger(NoteType noteType) {
        if (noteType == null) {
            return null;
        }
        return noteType.code;
    }

    /**
     * NotificationEncoder writes this value as "est", for example "2" for LINK.
     */
    public int getCode() {
        return code;
    }
}
