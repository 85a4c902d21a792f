package com.qualerel.widget.filter.sift;

import android.view.View;

/** Gives a {@link FilterBar} the view of each of its items. */
public abstract class FilterAdapter {
    public abstract View getView(int position);
}
