/*
 * Holds one user as a row of the User table, keyed by account address, with its key pair, status
 * and an optional bundle, hash and image. The identity fields are final and set once through the
 * constructor. Status, bundle, hash and image are the only values that can change later.
 * createUser checks the six required values for null, while the package-private constructor also
 * serves the DAO when it rebuilds a user from a row.
 */
package threads.core.api;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

/**
 * A user under its account address, with its inbox and key pair, and the bundle and hash of its
 * record on the tangle.
 */
@Entity(tableName = "User")
public class User implements IUser {

    /**
     * Primary key, so inserting another user with the same address replaces the stored row under
     * the DAO's REPLACE strategy.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "accountAddress")
    private final String accountAddress;
    @NonNull
    @ColumnInfo(name = "displayName")
    private final String displayName;
    @NonNull
    @ColumnInfo(name = "inboxAddress")
    private final String inboxAddress;
    @NonNull
    @ColumnInfo(name = "publicKey")
    private final String publicKey;
    @NonNull
    @ColumnInfo(name = "privateKey")
    private final String privateKey;
    /**
     * Stored as an integer through the converters on Status.
     */
    @NonNull
    @TypeConverters(Status.class)
    @ColumnInfo(name = "status")
    private Status status;
    /**
     * Bundle, hash and image are nullable and not set by the constructor; they are filled in later
     * through their setters.
     */
    @ColumnInfo(name = "bundle")
    private String bundle;
    @ColumnInfo(name = "hash")
    private String hash;
    @ColumnInfo(name = "image", typeAffinity = ColumnInfo.BLOB)
    private byte[] image;

    /**
     * Makes no null checks; code outside the package has to go through createUser.
     */
    User(@NonNull Status status, @NonNull String displayName, @NonNull String accountAddress,
         @NonNull String inboxAddress, @NonNull String privateKey, @NonNull String publicKey) {
        this.status = status;
        this.displayName = displayName;
        this.accountAddress = accountAddress;
        this.inboxAddress = inboxAddress;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    /**
     * Any null argument throws NullPointerException through Preconditions before a user is built.
     */
    @NonNull
    public static User createUser(@NonNull Status status, @NonNull String displayName,
                                  @NonNull String accountAddress, @NonNull String inboxAddress,
                                  @NonNull String privateKey, @NonNull String publicKey) {
        Preconditions.checkNotNull(status);
        Preconditions.checkNotNull(displayName);
        Preconditions.checkNotNull(accountAddress);
        Preconditions.checkNotNull(inboxAddress);
        Preconditions.checkNotNull(privateKey);
        Preconditions.checkNotNull(publicKey);
        return new User(status, displayName, accountAddress, inboxAddress, privateKey, publicKey);
    }

    @NonNull
    @Override
    public String getAccountAddress() {
        return accountAddress;
    }

    @NonNull
    @Override
    public String getDisplayName() {
        return displayName;
    }

    @NonNull
    @Override
    public String getInboxAddress() {
        return inboxAddress;
    }

    @NonNull
    @Override
    public String getPublicKey() {
        return publicKey;
    }

    @NonNull
    @Override
    public String getPrivateKey() {
        return privateKey;
    }

    @NonNull
    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public void setStatus(@NonNull Status status) {
        // Rejects null so that status keeps the non-null rule of its column.
        Preconditions.checkNotNull(status);
        this.status = status;
    }

    @Override
    public String getBundle() {
        return bundle;
    }

    @Override
    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    @Override
    public String getHash() {
        return hash;
    }

    @Override
    public void setHash(String hash) {
        this.hash = hash;
    }

    @Override
    public byte[] getImage() {
        // Returns the stored array itself, so changes made by the caller reach this user.
        return image;
    }

    @Override
    public void setImage(byte[] image) {
        this.image = image;
    }
}
