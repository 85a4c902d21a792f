/*
 * Account activity base that gives subclasses two toast helpers, one for a string and one for a
 * resource id, and a helper that tracks an event key and value against this activity. loginSuccess
 * is an empty hook.
 */
package com.qualerel.android.module.account.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.track.Track;
import com.qualerel.utils.ui.UiKit;

/**
 * Activity基类
 *
 */
public class BaseAccountActivity extends BaseActionBarActivity {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Empty here, so any reaction to a login or registration has to come from a subclass that
     * overrides it.
     */
    public void loginSuccess(boolean isRegister) {

    }

    public void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19042, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UiKit.showShortToast(msg, this);
    }

    public void showToast(int msgId) {
        if (PatchProxy.proxy(new Object[]{new Integer(msgId)}, this, changeQuickRedirect, false, 19043, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Turns the resource id into text and delegates, so both overloads end in the same short
        // toast.
        showToast(getString(msgId));
    }

    public void sendCommonEvent(String eventKey, String eventValue) {
        if (PatchProxy.proxy(new Object[]{eventKey, eventValue}, this, changeQuickRedirect, false, 19044, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance(this).trackActivity(this, eventKey, eventValue);
    }
}
