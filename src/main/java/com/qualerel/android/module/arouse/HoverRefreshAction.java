/*
 * Internal-only router action for hover/refresh. It forwards the routing context as the current
 * activity, with the activity count from the bridge data, to HoverController, which shows, hides
 * or runs the back behaviour.
 */
package com.qualerel.android.module.arouse;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(project = "hover", module = "refresh", visibility = Visibility.INNER)
public class HoverRefreshAction extends ContextAction {
    @Override
    public void actEvent(Context context, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 20487, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing ACTIVITY_COUNT arrives as -1, which never equals the count of 2 that the back
        // behaviour needs.
        HoverController.getInstance().onActivityChanged((Activity) context, data.getInt("ACTIVITY_COUNT", -1, false));
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
