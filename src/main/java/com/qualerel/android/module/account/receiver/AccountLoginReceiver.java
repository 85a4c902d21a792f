/*
 * Broadcast receiver that reacts only to the account login action and forwards it to an empty
 * hook, so a subclass overrides onAccountLogin to run its own work after a login.
 */
package com.qualerel.android.module.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.account.util.AccountConstants;

/**
 * 类描述：登录receiver
 */
public class AccountLoginReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // When a patch is installed for this method, proxy reports isSupported and the patch
        // handles the broadcast instead of the body below.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 19764, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null intent or any other action is ignored.
        if (intent != null && AccountConstants.LOGIN_ACTION.equals(intent.getAction())) {
            onAccountLogin();
        }
    }

    /**
     * 登录回调
     */
    public void onAccountLogin() {
    }
}
