package com.qualerel.widget.filter;

/** A bar of items of which one at a time is expanded. */
public interface ISwitcher {
    /** Moves the expansion over from the item at index from. */
    void swap(int from);
}
