/*
 * Registers three route entries into a caller-supplied map keyed by "module.action": two CALL
 * routes and one ACTIVITY route. Each is marked OUTER and ends with an empty string. The static
 * init first lets Robust's PatchProxy take over when a patch for it is installed. Otherwise it
 * writes the entries, replacing any earlier value under the same key.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_1a4bb68e73fc86a5cc3e7a76e305d6e2 {
    /**
     * Patch redirect passed to PatchProxy on each init call; while no patch handles init, the puts
     * below run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_1a4bb68e73fc86a5cc3e7a76e305d6e2() {
    }

    public static void init(HashMap<String, GenRouterEvent> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 36973, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        map.put("network.detection", new GenRouterEvent("network", "detection", "com.qualerel.android.networkspeeddetection.NetworkDetectionAction", RouterType.CALL, Visibility.OUTER, ""));
        map.put("network.optimal", new GenRouterEvent("network", "optimal", "com.qualerel.android.networkspeeddetection.NetworkOptimalAction", RouterType.CALL, Visibility.OUTER, ""));
        map.put("systemsetting.deagnostic", new GenRouterEvent("systemsetting", "deagnostic", "com.qualerel.android.networkspeeddetection.SpeedDetectionActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
    }
}
