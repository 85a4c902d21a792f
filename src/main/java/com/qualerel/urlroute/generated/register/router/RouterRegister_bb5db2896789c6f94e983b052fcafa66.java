/*
 * Adds one OUTER ACTIVITY route, "orderTrack.list", to the caller's map; the PatchProxy check at
 * the start of init can skip it.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_bb5db2896789c6f94e983b052fcafa66 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_bb5db2896789c6f94e983b052fcafa66(){super();}

    public static void init(HashMap<String,GenRouterEvent> mData){
        if (PatchProxy.proxy(new Object[]{mData}, null, changeQuickRedirect, true, 36992, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // The key uses camel case "orderTrack" while the target's package is lower case. The key
        // string, not the package, is what the map is keyed by.
        mData.put("orderTrack.list",new GenRouterEvent("orderTrack","list","com.qualerel.android.module.ordertrack.OrderTrackActivity",RouterType.ACTIVITY, Visibility.OUTER));
    }
}
