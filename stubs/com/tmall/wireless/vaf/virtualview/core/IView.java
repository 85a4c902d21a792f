// Stand-in for IView of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.core;

/**
 * A native Android view that shows a ViewBase.
 */
public interface IView {
    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    void comLayout(int l, int t, int r, int b);

    int getComMeasuredWidth();

    int getComMeasuredHeight();

    /** Measures the content of the view. */
    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);

    /** Lays the content of the view out. */
    void onComLayout(boolean changed, int l, int t, int r, int b);
}
