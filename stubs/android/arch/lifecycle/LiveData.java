// Stand-in for android.arch.lifecycle.LiveData (android.arch.lifecycle:livedata-core), which no
// registry here serves: the members that ComputableLiveData and the DAOs' callers use. Values set
// from any thread reach the observers on the main thread; a new observer is told the latest value.
package android.arch.lifecycle;

import android.arch.core.executor.ArchTaskExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LiveData<T> {

    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();
    private volatile T value;
    private volatile int version = -1;

    public T getValue() {
        return value;
    }

    protected void postValue(T value) {
        ArchTaskExecutor.getInstance().executeOnMainThread(() -> setValue(value));
    }

    protected void setValue(T value) {
        this.value = value;
        version++;
        for (Observer<T> observer : observers) {
            observer.onChanged(value);
        }
    }

    public void observeForever(Observer<T> observer) {
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
        if (version >= 0) {
            observer.onChanged(value);
        }
        if (observers.size() == 1) {
            onActive();
        }
    }

    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }

    public boolean hasActiveObservers() {
        return !observers.isEmpty();
    }

    int getVersion() {
        return version;
    }

    protected void onActive() {
    }
}
