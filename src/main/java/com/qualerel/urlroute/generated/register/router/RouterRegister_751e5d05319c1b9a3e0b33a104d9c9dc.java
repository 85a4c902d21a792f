/*
 * Adds a single ACTIVITY route, "ffw.main", to the caller's map, unless the patch check at the top
 * of init skips the registration.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_751e5d05319c1b9a3e0b33a104d9c9dc {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_751e5d05319c1b9a3e0b33a104d9c9dc(){super();}

    public static void init(HashMap<String,GenRouterEvent> mData){
        if (PatchProxy.proxy(new Object[]{mData}, null, changeQuickRedirect, true, 36983, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // The target class is named by a string, so the compiler will not flag it if that class is
        // renamed or moved. A put under an existing key replaces the stored event.
        mData.put("ffw.main",new GenRouterEvent("ffw","main","com.fenvadex.lib.tcflutterextra.web.FlutterWebViewActivity",RouterType.ACTIVITY, Visibility.OUTER));
    }
}
