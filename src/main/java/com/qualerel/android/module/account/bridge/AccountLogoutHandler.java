/*
 * Outer route handler for logout. It calls AccountUtil.clearAllCaches and then sends an
 * action.account.logout broadcast addressed to this app's own package.
 */
package com.qualerel.android.module.account.bridge;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.account.util.AccountUtil;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 退出
 */
@Router(module = "logout", visibility = Visibility.OUTER, project = "account")
public class AccountLogoutHandler extends ContextAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData mBridgeData) {
        if (PatchProxy.proxy(new Object[]{context, mBridgeData}, this, changeQuickRedirect, false, 19049, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caches are cleared before the broadcast goes out, so the clearing is already done by
        // the time any receiver gets it.
        AccountUtil.clearAllCaches();
        final Intent intent = new Intent("action.account.logout");
        // Setting the package confines the broadcast to this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
