// Stand-in for androidx.lifecycle.LiveData: a value set on the main thread or posted to the main
// looper, delivered to active observers (owner at least STARTED); observers of a DESTROYED owner
// are removed. Not the AndroidX library.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike AndroidX LiveData, this stub has no observeForever, removeObservers, hasObservers or
 * onActive/onInactive hooks, so an observer leaves only when its owner reaches DESTROYED.
 */
public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();

    private final Object lock = new Object();
    private final Map<Observer<? super T>, Wrapper> observers = new LinkedHashMap<>();
    private volatile Object data;
    private volatile Object pendingData = NOT_SET;
    private int version;
    private boolean dispatching;
    private boolean dispatchInvalidated;

    @SuppressWarnings("unchecked")
    private final Runnable postRunnable = () -> {
        Object value;
        synchronized (lock) {
            value = pendingData;
            pendingData = NOT_SET;
        }
        setValue((T) value);
    };

    public LiveData(T value) {
        data = value;
        version = 0;
    }

    public LiveData() {
        data = NOT_SET;
        version = -1;
    }

    private static void assertMainThread(String method) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
        }
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        assertMainThread("observe");
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        Wrapper existing = observers.get(observer);
        if (existing != null && existing.owner != owner) {
            throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
        }
        if (existing != null) return;
        Wrapper wrapper = new Wrapper(owner, observer);
        observers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    /**
     * This is private here, while the AndroidX method is public and checks for the main thread, so
     * only the wrapper's DESTROYED handling calls it.
     */
    private void removeObserver(Observer<? super T> observer) {
        Wrapper removed = observers.remove(observer);
        if (removed == null) return;
        removed.owner.getLifecycle().removeObserver(removed);
        removed.active = false;
    }

    protected void postValue(T value) {
        boolean post;
        synchronized (lock) {
            post = pendingData == NOT_SET;
            pendingData = value;
        }
        if (post) new Handler(Looper.getMainLooper()).post(postRunnable);
    }

    protected void setValue(T value) {
        assertMainThread("setValue");
        version++;
        data = value;
        dispatchingValue(null);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public T getValue() {
        Object d = data;
        return d != NOT_SET ? (T) d : null;
    }

    private void dispatchingValue(@Nullable Wrapper initiator) {
        if (dispatching) {
            dispatchInvalidated = true;
            return;
        }
        dispatching = true;
        do {
            dispatchInvalidated = false;
            if (initiator != null) {
                considerNotify(initiator);
                initiator = null;
            } else {
                for (Wrapper w : new ArrayList<>(observers.values())) {
                    considerNotify(w);
                    if (dispatchInvalidated) break;
                }
            }
        } while (dispatchInvalidated);
        dispatching = false;
    }

    @SuppressWarnings("unchecked")
    private void considerNotify(Wrapper w) {
        if (!w.active) return;
        if (!w.shouldBeActive()) {
            // AndroidX calls activeStateChanged(false) here, which also updates its
            // active-observer count, while this stub only clears the flag.
            w.active = false;
            return;
        }
        if (w.lastVersion >= version) return;
        w.lastVersion = version;
        w.observer.onChanged((T) data);
    }

    /** One observer and its owner. */
    private class Wrapper implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        boolean active;
        int lastVersion = -1;

        Wrapper(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        boolean shouldBeActive() {
            return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        void activeStateChanged(boolean newActive) {
            if (newActive == active) return;
            active = newActive;
            if (active) dispatchingValue(this);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            activeStateChanged(shouldBeActive());
        }
    }
}
