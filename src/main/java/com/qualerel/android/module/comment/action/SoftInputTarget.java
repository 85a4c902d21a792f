/*
 * Handles the outer route comment/softInput by changing how the current window reacts to the soft
 * keyboard, based on the mode extra. adjustPan and adjustResize each set their adjust flag
 * together with SOFT_INPUT_STATE_ALWAYS_HIDDEN. Any other or missing mode leaves the window
 * unchanged.
 */
package com.qualerel.android.module.comment.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(project = "comment", module = "softInput", visibility = Visibility.OUTER)
public class SoftInputTarget extends ContextAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 21078, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = bridgeData.getBundle();
        String mode = bundle.getString("mode");
        // The context must be an Activity, because its window is reached through a cast that
        // throws otherwise.
        if ("adjustPan".equals(mode)) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else if ("adjustResize".equals(mode)) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
}
