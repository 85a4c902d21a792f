// Stands in for FullLifecycleObserverAdapter of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Hands the events of an androidx lifecycle to a {@link FullLifecycleObserver}. */
public class FullLifecycleObserverAdapter implements LifecycleEventObserver {

    private final FullLifecycleObserver observer;

    public FullLifecycleObserverAdapter(@NonNull FullLifecycleObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                observer.onCreate(source);
                break;
            case ON_START:
                observer.onStart(source);
                break;
            case ON_RESUME:
                observer.onResume(source);
                break;
            case ON_PAUSE:
                observer.onPause(source);
                break;
            case ON_STOP:
                observer.onStop(source);
                break;
            case ON_DESTROY:
                observer.onDestroy(source);
                break;
            default:
                break;
        }
    }
}
