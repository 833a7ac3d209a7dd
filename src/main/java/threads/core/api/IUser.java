package threads.core.api;

import android.support.annotation.NonNull;

/**
 * A user: a sender and an account, with the private key that opens its inbox.
 */
public interface IUser extends ISender, IAccount {

    /**
     * Reads what was encrypted with getPublicKey of IAccount and written to the inbox.
     */
    @NonNull
    String getPrivateKey();

    @NonNull
    Status getStatus();

    void setStatus(@NonNull Status status);

    /**
     * Bundle and hash are not marked NonNull and may be null.
     */
    String getBundle();

    void setBundle(String bundle);

    String getHash();

    void setHash(String hash);

    void setImage(byte[] image);
}
