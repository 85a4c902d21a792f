// Stands in for DefaultPageVisibilityObserver of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.pagevisibility;

import androidx.annotation.NonNull;

/** A visibility observer that does nothing; subclasses take the calls they need. */
public class DefaultPageVisibilityObserver implements PageVisibilityObserver {

    @Override
    public void onVisible(@NonNull PageVisibilityOwner owner, boolean isFirstTime) {
    }

    @Override
    public void onInvisible(@NonNull PageVisibilityOwner owner) {
    }
}
