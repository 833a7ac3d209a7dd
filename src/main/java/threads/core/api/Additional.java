/*
 * Holds one string value with an internal flag. Both fields are final, and instances come only
 * from createAdditional, which rejects a null value.
 */
package threads.core.api;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

/**
 * One additional value; internal ones stay on the device (see Entity.getExternalAdditionals).
 */
public class Additional {

    @NonNull
    private final String value;
    private final boolean internal;

    /**
     * This constructor is private, so every instance passes the null check in createAdditional.
     */
    private Additional(@NonNull String value, boolean internal) {
        this.value = value;
        this.internal = internal;
    }

    @NonNull
    public static Additional createAdditional(@NonNull String value, boolean internal) {
        Preconditions.checkNotNull(value);
        return new Additional(value, internal);
    }

    @NonNull
    public String getValue() {
        return value;
    }

    public boolean getInternal() {
        return internal;
    }
}
