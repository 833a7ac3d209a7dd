package threads.core.api;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Observer that forwards any invalidation of the watched tables to the owning single-row live
 * data.
 */
class ThreadDao_Impl$8$1 extends InvalidationTracker.Observer {
    final ThreadDao_Impl$8 this$1;

    ThreadDao_Impl$8$1(ThreadDao_Impl$8 this$1, String tableName, String... additionalTableNames) {
        super(tableName, additionalTableNames);
        this.this$1 = this$1;
    }

    public void onInvalidated(@NonNull Set<String> set) {
        this.this$1.invalidate();
    }
}
