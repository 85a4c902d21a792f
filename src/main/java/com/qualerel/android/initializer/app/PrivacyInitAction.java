/*
 * Handles the inner initializer/privacy route that AppInitAction fires after startup by running
 * AppInitializer.initAfterPrivacy. A repeated route does nothing once that method has completed.
 */
package com.qualerel.android.initializer.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(project = "initializer", module = "privacy", visibility = Visibility.INNER)
public class PrivacyInitAction implements IAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Invoker invoker, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{invoker, bridgeData}, this, changeQuickRedirect, false, 18262, new Class[]{Invoker.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // getApplicationContext hands the long-lived application context, not the invoker's own
        // context, to everything initAfterPrivacy sets up.
        AppInitializer.initAfterPrivacy(invoker.getContext().getApplicationContext());
    }
}
