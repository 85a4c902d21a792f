package com.qualerel.widget.pulltorefresh;

import android.view.View;

/**
 * Implemented by the lists inside the pull-to-refresh views: setEmptyView goes to the wrapper, and
 * setEmptyViewInternal reaches the list's own implementation.
 */
public interface EmptyViewMethodAccessor {
    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
