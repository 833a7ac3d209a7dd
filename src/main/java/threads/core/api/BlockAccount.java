/*
 * A Room row marking one account address as blocked. The address is both the primary key and the
 * only column, so a given account has at most one row.
 */
package threads.core.api;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

/**
 * A blocked account address.
 */
@Entity(tableName = "BlockAccount")
public class BlockAccount implements IBlockAccount {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "accountAddress")
    private final String accountAddress;

    /**
     * Package-private. BlockAccountDao_Impl uses it to rebuild rows from the cursor, while other
     * code goes through createBlockAccount, which rejects null.
     */
    BlockAccount(@NonNull String accountAddress) {
        this.accountAddress = accountAddress;
    }

    @NonNull
    public static BlockAccount createBlockAccount(@NonNull String accountAddress) {
        Preconditions.checkNotNull(accountAddress);
        return new BlockAccount(accountAddress);
    }

    @NonNull
    @Override
    public String getAccountAddress() {
        return accountAddress;
    }
}
