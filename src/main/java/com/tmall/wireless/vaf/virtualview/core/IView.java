package com.tmall.wireless.vaf.virtualview.core;

/**
 * A native Android view that shows a ViewBase.
 */
public interface IView {
    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    void comLayout(int l, int t, int r, int b);

    int getComMeasuredWidth();

    int getComMeasuredHeight();
}
