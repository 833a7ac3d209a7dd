package threads.core.api;

import android.support.annotation.NonNull;

/**
 * A generated address with its index and what it is used for.
 */
public interface IAddressHash {

    @NonNull
    String getAddress();

    int getIdx();

    @NonNull
    AddressUsage getAddressUsage();
}
