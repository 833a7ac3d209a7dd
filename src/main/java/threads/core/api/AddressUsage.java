package threads.core.api;

import android.arch.persistence.room.TypeConverter;

/**
 * What a generated tangle address is used for. Stored as its code.
 */
public enum AddressUsage {
    /**
     * These codes are stored in the database; renumbering them changes the meaning of stored rows.
     */
    ACCOUNT(0),
    INBOX(1),
    THREAD(2);

    private final int code;

    AddressUsage(int code) {
        this.code = code;
    }

    /**
     * Null stays null; a code no constant has throws IllegalArgumentException.
     */
    @TypeConverter
    public static AddressUsage toAddressUsage(Integer code) {
        if (code == null) {
            return null;
        }
        for (AddressUsage value : values()) {
            // The Integer is unboxed here, which is safe because null returned above.
            if (value.code == code) {
                return value;
            }
        }
        // A stored code with no constant stops the read instead of giving null.
        throw new IllegalArgumentException("Unknown AddressUsage code " + code);
    }

    @TypeConverter
    public static Integer toInteger(AddressUsage addressUsage) {
        if (addressUsage == null) {
            return null;
        }
        return addressUsage.code;
    }
}
