/*
 * Receives a broadcast and clears LockPatternController's flag. LockPatternUtil then skips the
 * lock page until unlock() or updateUnlockState() sets the flag again.
 */
package com.qualerel.android.module.lockpattern;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.utils.LogCat;

public class LoginBroadCastReceive extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        // When a hot patch handles this call it returns here and the flag is left unchanged.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 22597, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        LogCat.e("LoginBroadCastReceive", "LoginBroadCastReceive received");
        // 收到登录广播后重置解锁状态
        LockPatternController.instance.unlocked = false;
    }
}
