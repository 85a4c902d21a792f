/*
 * Router action for the inner initializer/app route. In the app's main process, with the
 * Application as context, it runs AppInitializer.initialize and then fires the initializer/privacy
 * route through the interceptor named privacy, where PrivacyInitAction does the rest of the setup.
 * It ignores any other context or process.
 */
package com.qualerel.android.initializer.app;

import android.app.Application;
import android.content.Context;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(project = "initializer", module = "app", visibility = Visibility.INNER)
public class AppInitAction extends ContextAction {
    /**
     * Robust patch hook passed to each PatchProxy.proxy call here; when the proxy reports
     * isSupported, the patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isMainProcess(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18242, new Class[]{Context.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : BaseAppInfoUtil.isMainProcess(context);
    }

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 18241, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both checks must pass: the first guards the cast below, and in a secondary process both
        // initialization and the privacy route are skipped.
        if ((context instanceof Application) && isMainProcess(context)) {
            AppInitializer.initialize((Application) context);
            URLBridge.createInnerRouter("initializer", "privacy").addInterceptor("privacy").routeFromContext(context);
        }
    }
}
