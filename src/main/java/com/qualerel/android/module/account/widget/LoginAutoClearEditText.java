/*
 * Login-screen variant of AutoClearEditText whose only change is the after-click hook, which
 * resets the click-in-icon flag to false once a click has been handled.
 */
package com.qualerel.android.module.account.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.widget.edittext.AutoClearEditText;

/**
 * 登录时的EditText
 *
 */
public class LoginAutoClearEditText extends AutoClearEditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginAutoClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoginAutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginAutoClearEditText(Context context) {
        super(context);
    }

    @Override
    public void doAfterClick() {
        // When PatchProxy reports the call as handled, the method returns here and the flag is
        // left as it was.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20384, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setClickInIcon(false);
    }
}
