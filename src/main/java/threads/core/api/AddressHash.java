/*
 * A Room row that records a generated address with its index and usage. The address is the primary
 * key, so storing the same address again follows AddressHashDao's REPLACE rule. All three fields
 * are final.
 */
package threads.core.api;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.NonNull;

/**
 * A generated address, its index and what it is used for.
 */
@Entity(tableName = "AddressHash")
public class AddressHash implements IAddressHash {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "address")
    private final String address;
    @ColumnInfo(name = "idx")
    private final int idx;
    /**
     * AddressUsage converts this to its integer code: ACCOUNT 0, INBOX 1, THREAD 2.
     */
    @NonNull
    @TypeConverters(AddressUsage.class)
    @ColumnInfo(name = "addressUsage")
    private final AddressUsage addressUsage;

    public AddressHash(@NonNull String address, int idx, @NonNull AddressUsage addressUsage) {
        this.address = address;
        this.idx = idx;
        this.addressUsage = addressUsage;
    }

    @NonNull
    public String getAddress() {
        return address;
    }

    public int getIdx() {
        return idx;
    }

    @NonNull
    public AddressUsage getAddressUsage() {
        return addressUsage;
    }
}
