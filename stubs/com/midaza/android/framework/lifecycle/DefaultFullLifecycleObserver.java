// Stands in for DefaultFullLifecycleObserver of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

/** A lifecycle observer that does nothing; subclasses take the events they need. */
public class DefaultFullLifecycleObserver implements FullLifecycleObserver {

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
    }
}
