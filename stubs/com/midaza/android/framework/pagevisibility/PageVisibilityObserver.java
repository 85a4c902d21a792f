// Stands in for PageVisibilityObserver of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.pagevisibility;

import androidx.annotation.NonNull;

/** Told when a page comes into view (the first time, or again) and when it leaves the view. */
public interface PageVisibilityObserver {

    void onVisible(@NonNull PageVisibilityOwner owner, boolean isFirstTime);

    void onInvisible(@NonNull PageVisibilityOwner owner);
}
