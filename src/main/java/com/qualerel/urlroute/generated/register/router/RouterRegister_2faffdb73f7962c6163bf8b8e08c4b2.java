/*
 * Puts a single OUTER ACTIVITY route, keyed "lbs.tcMap", into the shared map, behind the same
 * PatchProxy early return as the other register classes.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_2faffdb73f7962c6163bf8b8e08c4b2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_2faffdb73f7962c6163bf8b8e08c4b2() {
    }

    public static void init(HashMap<String, GenRouterEvent> map) {
        // A supported patch result skips the put, so the map then gets no "lbs.tcMap" entry from
        // this class.
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 36976, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        map.put("lbs.tcMap", new GenRouterEvent("lbs", "tcMap", "com.qualerel.android.module.map.TcMapActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
    }
}
