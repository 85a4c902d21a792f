// Stands in for PageVisibilityOwner of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.pagevisibility;

import androidx.annotation.NonNull;

/** A page whose coming into and leaving the view can be observed. */
public interface PageVisibilityOwner {

    @NonNull
    PageVisibility getPageVisibility();
}
