package threads.core.api;

import android.support.annotation.NonNull;

/**
 * Whom a thread invitation is written to: its inbox, encrypted with its public key.
 */
public interface IAccount {

    @NonNull
    String getAccountAddress();

    @NonNull
    String getInboxAddress();

    /**
     * This key encrypts what is written to the inbox from getInboxAddress.
     */
    @NonNull
    String getPublicKey();
}
