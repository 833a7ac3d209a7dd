/*
 * Exposes the receiving user and its token as non-null values.
 */
package threads.core;

import android.support.annotation.NonNull;

import threads.core.api.User;

public interface IReceiverInfo {

    @NonNull
    User getUser();

    @NonNull
    String getToken();

}
