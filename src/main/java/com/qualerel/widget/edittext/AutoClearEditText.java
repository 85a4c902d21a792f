/*
 * EditText whose right-side icon clears the text: the icon is shown only while the field has focus
 * and holds more characters than mThresholdLength, and a touch on it empties the field through
 * notifyEvent. The same condition is checked on focus change, on every text change and in
 * precondition, so a touch only counts as an icon touch when the icon is visible.
 */
package com.qualerel.widget.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 支持清除功能的EditText
 *
 */
public class AutoClearEditText extends AutoNotifyEditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Length the text must exceed; defaults to 0, so any non-empty text shows the icon. With 3,
     * "abcd" shows it and "abc" hides it.
     */
    private int mThresholdLength;

    public AutoClearEditText(Context context) {
        super(context);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties the field; the resulting onTextChanged call sees length 0, which is not above
        // the default threshold, and hides the icon.
        setText(null);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.proxy(new Object[]{new Byte(focused ? (byte) 1 : (byte) 0), new Integer(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, 38241, new Class[]{Boolean.TYPE, Integer.TYPE, Rect.class}, Void.TYPE).isSupported) {
            return;
        }
        // Losing focus always hides the icon, whatever the text length.
        if (focused && getText().length() > mThresholdLength) {
            showIcon();
        } else {
            hideIcon();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 38238, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (s.length() > mThresholdLength && isFocused()) {
            showIcon();
        } else {
            hideIcon();
        }
    }

    @Override
    public boolean precondition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38239, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return getText().length() > mThresholdLength && isFocused();
    }

    public void setThresholdLength(int mThresholdLength) {
        this.mThresholdLength = mThresholdLength;
    }
}
