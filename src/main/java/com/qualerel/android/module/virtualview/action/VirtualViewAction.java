/*
 * Handles the tcdynamic/page route declared by its Router annotation. It opens either a login
 * route or VirtualViewActivity, and passes the incoming bundle along unchanged.
 */
package com.qualerel.android.module.virtualview.action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.virtualview.VirtualViewActivity;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 跳转到VirtualView的URL路由
 */
@Router(project = "tcdynamic", module = "page", visibility = Visibility.OUTER)
public class VirtualViewAction extends ContextAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData data) {
        // If a Robust hot patch supplies this method, the patch runs instead and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 29701, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }

        Bundle bundle = data.getBundle();

        // Only the key's presence matters, not its value. The whole bundle, including that key, is
        // forwarded to the pageLogin route.
        if (bundle.containsKey("tcwvclogin")) {
            // 带tcwvclogin时跳转到登录页
            URLBridge.createInnerRouter("tcdynamic", "pageLogin")
                    .putExtras(bundle)
                    .routeFromContext(context);
        } else {
            // Otherwise the same extras go straight to VirtualViewActivity through an explicit
            // intent.
            Intent intent = new Intent(context, VirtualViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
