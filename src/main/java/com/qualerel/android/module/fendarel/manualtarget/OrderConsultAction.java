/*
 * Handles the consult route by ignoring the incoming bridge data and always opening the inner
 * react page route with a fixed project id and path. The context goes straight to open, so the
 * page launches from whatever context the router supplies.
 */
package com.qualerel.android.module.fendarel.manualtarget;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "consult", project = "orderCenter", visibility = Visibility.OUTER)
public class OrderConsultAction extends ContextAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 24354, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bundle is built fresh on each call, so nothing from bridgeData reaches the opened
        // page.
        Bundle reactBundle = new Bundle();
        reactBundle.putString("projectId", "112001");
        reactBundle.putString("path", "Phone");
        URLBridge.createInnerRouter("react","page")
                .putExtras(reactBundle)
                .open(context);
    }
}
