package threads.core.api;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Observer that forwards any invalidation of the watched tables to the owning live data, so its
 * list is recomputed.
 */
class ThreadDao_Impl$7$1 extends InvalidationTracker.Observer {
    final ThreadDao_Impl$7 this$1;

    ThreadDao_Impl$7$1(ThreadDao_Impl$7 this$1, String tableName, String... additionalTableNames) {
        super(tableName, additionalTableNames);
        this.this$1 = this$1;
    }

    public void onInvalidated(@NonNull Set<String> set) {
        this.this$1.invalidate();
    }
}
