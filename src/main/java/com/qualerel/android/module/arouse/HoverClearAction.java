/*
 * Internal-only router action for hover/clear. When routed, it resets the shared HoverController,
 * which drops the back scheme, so the next activity change removes the hover view.
 */
package com.qualerel.android.module.arouse;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(project = "hover", module = "clear", visibility = Visibility.INNER)
public class HoverClearAction extends ContextAction {
    @Override
    public void actEvent(Context context, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 20472, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        HoverController.getInstance().reset();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
