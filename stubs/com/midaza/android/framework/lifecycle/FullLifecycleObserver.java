// Stands in for FullLifecycleObserver of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

/** One call for each lifecycle event of an owner. */
public interface FullLifecycleObserver {

    void onCreate(@NonNull LifecycleOwner owner);

    void onStart(@NonNull LifecycleOwner owner);

    void onResume(@NonNull LifecycleOwner owner);

    void onPause(@NonNull LifecycleOwner owner);

    void onStop(@NonNull LifecycleOwner owner);

    void onDestroy(@NonNull LifecycleOwner owner);
}
