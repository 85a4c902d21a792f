/*
 * Handles the outer "score" route by showing a CommonScoreDialog built with the route's label. The
 * dialog is shown only when the calling context is an Activity; any other context does nothing.
 */
package com.qualerel.android.module.common;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "score", visibility = Visibility.OUTER, project = "common")
public class CommonScoreAction extends ContextAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData info) {
        if (PatchProxy.proxy(new Object[]{context, info}, this, changeQuickRedirect, false, 21903, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported)
            return;
        String label = info.getString("label");
        // A dialog needs an Activity window, so other contexts skip it silently without reporting
        // anything.
        if (context instanceof Activity) {
            CommonScoreDialog dialog = new CommonScoreDialog(context, label);
            dialog.show();
        }
    }
}
