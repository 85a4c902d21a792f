/*
 * Abstract receiver for the password-altered action: it hands the account extra to
 * onPasswordAltered and then aborts the broadcast, so receivers later in an ordered broadcast
 * never see it.
 */
package com.qualerel.android.module.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AfterPwdAlteredBroadcastReceiver extends BroadcastReceiver {
    public static final String AFTER_PWD_ALTERED_ACTION = "after.password.alter";
    public static final String EXTRA_ACCOUNT = "account";
    public static ChangeQuickRedirect changeQuickRedirect;

    public AfterPwdAlteredBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 19766, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (intent != null && AFTER_PWD_ALTERED_ACTION.equals(intent.getAction())) {
            // getStringExtra gives null when the sender put no account extra, so implementations
            // must accept a null loginName.
            onPasswordAltered(intent.getStringExtra(EXTRA_ACCOUNT));
            // The hook runs before the abort, so this receiver always handles the event before the
            // chain stops; abortBroadcast only has effect on ordered broadcasts.
            abortBroadcast();
        }
    }

    public abstract void onPasswordAltered(String loginName);
}
