/*
 * Broadcast receiver that reacts only to the account logout action and forwards it to an empty
 * hook, so a subclass overrides onAccountLogout to run its own work after a logout.
 */
package com.qualerel.android.module.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.account.util.AccountConstants;

/**
 * 类描述：退出receiver
 */
public class AccountLogoutReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // When a patch is installed for this method, proxy reports isSupported and the patch
        // handles the broadcast instead of the body below.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 19765, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null intent or any other action is ignored.
        if (intent != null && AccountConstants.LOGOUT_ACTION.equals(intent.getAction())) {
            onAccountLogout();
        }
    }

    /**
     * 退出回调
     */
    public void onAccountLogout() {
    }
}
