/*
 * Callback through which the range bar's tick count, bar length and right thumb index are read.
 */
package com.qualerel.android.module.comment.view.rangebar;

public interface ConnectingLineCallback {
    int getTickCount();
    float getBarLength();
    int getRightThumbIndex();
}
