/*
 * Registers one INNER ACTION route under "virtualview.syncAsset", built with the five-argument
 * form that has no trailing string or interceptor. PatchProxy may return early from init before
 * the put.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_33bb910f8ab5f6c333aab78f611eb74d {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_33bb910f8ab5f6c333aab78f611eb74d() {
    }

    /**
     * A null map throws NullPointerException at the put when no patch takes over; calling init
     * again just rewrites the same key.
     */
    public static void init(HashMap<String, GenRouterEvent> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 36977, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        map.put("virtualview.syncAsset", new GenRouterEvent("virtualview", "syncAsset", "com.qualerel.vvupdate.route.PackageAssetsSyncAction", RouterType.ACTION, Visibility.INNER));
    }
}
