/*
 * Invalidation-tracker observer that marks its NoteLiveData invalid whenever a watched table
 * changes, so the note list recomputes. It ignores which tables changed.
 */
package threads.core.api;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

class NoteLiveDataObserver extends InvalidationTracker.Observer {

    final NoteLiveData computable;

    NoteLiveDataObserver(NoteLiveData computable, @NonNull String table, String... tables) {
        super(table, tables);
        this.computable = computable;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        computable.invalidate();
    }
}
