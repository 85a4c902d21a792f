// Stands in for PageVisibility of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.pagevisibility;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The visibility of one page: its owner reports when the page shows and hides, and the observers hear of
 * each change (a repeated report of the same state is dropped). The first showing is flagged as such.
 */
public class PageVisibility {

    private final PageVisibilityOwner owner;

    private final List<PageVisibilityObserver> observers = new ArrayList<>();

    private boolean visible;

    private boolean shownBefore;

    public PageVisibility(@NonNull PageVisibilityOwner owner) {
        this.owner = owner;
    }

    public void addObserver(@NonNull PageVisibilityObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(@NonNull PageVisibilityObserver observer) {
        observers.remove(observer);
    }

    public boolean isVisible() {
        return visible;
    }

    /** Called by the page when it shows or hides. */
    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        boolean firstTime = visible && !shownBefore;
        if (visible) {
            shownBefore = true;
        }
        for (PageVisibilityObserver observer : new ArrayList<>(observers)) {
            if (visible) {
                observer.onVisible(owner, firstTime);
            } else {
                observer.onInvisible(owner);
            }
        }
    }
}
