package com.qualerel.widget.pulltorefresh;

/** Takes over the header when a pull has gone far enough that letting go refreshes. */
public interface ReleaseToRefreshListener {
    void releaseToRefresh();
}
