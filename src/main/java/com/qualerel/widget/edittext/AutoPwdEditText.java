/*
 * Password field whose right icon toggles between hidden and plain display. Cipher state pairs
 * PasswordTransformationMethod with the cipher icon, and plain state pairs
 * HideReturnsTransformationMethod with the plain icon; isCipherState compares the current icon
 * with the cipher drawable. Setting either icon also switches to its state, so after setup the
 * field is in the state of whichever icon was set last. A touch on the icon or a call to toggle
 * runs notifyEvent, which flips the state and puts the cursor back at the selection end recorded
 * by the last touch.
 */
package com.qualerel.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 密码框输入控件
 *
 */
public class AutoPwdEditText extends AutoNotifyEditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Drawable mCipherIconDrawable;
    private Drawable mPlainIconDrawable;

    public AutoPwdEditText(Context context) {
        super(context);
    }

    public AutoPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPwdEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isCipherState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38258, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Identity comparison: true only while the current icon is the very drawable given to
        // setCipherIcon.
        return mCipherIconDrawable == getIcon();
    }

    @Override
    public void notifyEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read once, so after the first branch switches to password mode the second check still
        // sees the old method and does not switch back; with any other method neither branch runs.
        TransformationMethod method = getTransformationMethod();
        if (method == HideReturnsTransformationMethod.getInstance()) {
            setCipherState();
        }
        if (method == PasswordTransformationMethod.getInstance()) {
            setPlainState();
        }
        // The cursor is put back at the selection end recorded before the touch, unless the text
        // is now shorter than that position.
        int position = getPreSelectionEnd();
        if (position <= getText().length()) {
            setSelection(position);
        }
    }

    @Override
    public boolean precondition() {
        // Always true, so the icon reacts to touches whatever the text or focus.
        return true;
    }

    public void setCipherIcon(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 38252, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setCipherIcon(getResources().getDrawable(resId));
    }

    public void setCipherState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        // setIcon only stores the drawable, so showIcon is needed to put it in the right slot.
        setIcon(mCipherIconDrawable);
        showIcon();
    }

    public void setPlainIcon(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 38253, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setPlainIcon(getResources().getDrawable(resId));
    }

    public void setPlainState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        setIcon(mPlainIconDrawable);
        showIcon();
    }

    public void toggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyEvent();
    }

    public void setCipherIcon(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 38254, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mCipherIconDrawable = drawable;
        setCipherState();
    }

    public void setPlainIcon(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 38255, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPlainIconDrawable = drawable;
        setPlainState();
    }
}
