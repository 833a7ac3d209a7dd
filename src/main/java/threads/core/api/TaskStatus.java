package threads.core.api;

import android.arch.persistence.room.TypeConverter;

/**
 * State of a torrent download task; a new task is STOPPED until it is scheduled. Stored as its code.
 */
public enum TaskStatus {
    STOPPED(0),
    RUNNING(1),
    FINISHED(2),
    FAILURE(3);

    /**
     * Rows store this number, so codes must stay unique and unchanged. A saved 3 must keep reading
     * as FAILURE.
     */
    private final int code;

    TaskStatus(int code) {
        this.code = code;
    }

    /**
     * Null stays null; a code no constant has throws IllegalArgumentException.
     */
    @TypeConverter
    public static TaskStatus toTaskStatus(Integer code) {
        if (code == null) {
            return null;
        }
        for (TaskStatus value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        throw new IllegalArgumentException("Unknown TaskStatus code " + code);
    }

    @TypeConverter
    public static Integer toInteger(TaskStatus taskStatus) {
        if (taskStatus == null) {
            return null;
        }
        return taskStatus.code;
    }
}
