/*
 * Concrete AutoNotifyEditText with no icon action: notifyEvent does nothing and precondition
 * always allows icon touches, so only an icon click listener or a doAfterClick override reacts to
 * the icon.
 */
package com.qualerel.widget.edittext;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 默认实现类, 无回调事件
 *
 */
public class AutoSimpleEditText extends AutoNotifyEditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AutoSimpleEditText(Context context) {
        super(context);
    }

    public AutoSimpleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSimpleEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyEvent() {

    }

    @Override
    public boolean precondition() {
        return true;
    }
}
