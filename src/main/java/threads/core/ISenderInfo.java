/*
 * Exposes the sending user, its token and its pid, all non-null.
 */
package threads.core;

import android.support.annotation.NonNull;

import threads.core.api.User;

public interface ISenderInfo {

    @NonNull
    User getUser();

    @NonNull
    String getToken();

    @NonNull
    String getPid();

}
