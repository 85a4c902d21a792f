/*
 * Defaults shared by the dialog builders and fragments: screen fractions for width, fixed height
 * and maximum height, cancel and close flags, and centre gravity. A height fraction of 0 means no
 * fixed height, so the window wraps its content.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.view.Gravity;

public class TEDialogConfig {
    /**
     * 弹窗宽度占屏比
     */
    public static final float DEFAULT_WIDTH_PERCENT = 0.8f;
    /**
     * 弹窗高度占屏比
     */
    public static final float DEFAULT_HEIGHT_PERCENT = 0f;
    /**
     * 弹窗可用的最大高度占屏比
     */
    public static final float DEFAULT_MAX_HEIGHT_PERCENT = 0.6f;
    public static final boolean DEFAULT_CANCELABLE = true;
    public static final boolean DEFAULT_CANCELED_ON_TOUCH_OUTSIDE = true;
    public static final boolean DEFAULT_SHOW_CLOSE = false;
    public static final int DEFAULT_GRAVITY = Gravity.CENTER;
}
