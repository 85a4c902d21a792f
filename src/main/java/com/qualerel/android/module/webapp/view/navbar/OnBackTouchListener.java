package com.qualerel.android.module.webapp.view.navbar;

import android.view.View;

/**
 * 标题栏返回键的连续点击
 */
public interface OnBackTouchListener {
    /**
     * 短时间内连点三次返回键
     */
    void onTripleClick(View v);
}
