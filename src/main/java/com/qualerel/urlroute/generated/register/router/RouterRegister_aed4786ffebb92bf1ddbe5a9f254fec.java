/*
 * Registers two INNER ACTION routes in the "hover" group, clear and refresh, each keyed by group
 * and name joined with a dot. The PatchProxy check can skip both puts.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_aed4786ffebb92bf1ddbe5a9f254fec {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_aed4786ffebb92bf1ddbe5a9f254fec(){super();}

    public static void init(HashMap<String,GenRouterEvent> mData){
        if (PatchProxy.proxy(new Object[]{mData}, null, changeQuickRedirect, true, 36987, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // Both entries use the overload with a trailing String, passed empty. Keep the two lines
        // in step if that argument is changed.
        mData.put("hover.clear",new GenRouterEvent("hover","clear","com.qualerel.android.module.arouse.HoverClearAction",RouterType.ACTION, Visibility.INNER,""));
        mData.put("hover.refresh",new GenRouterEvent("hover","refresh","com.qualerel.android.module.arouse.HoverRefreshAction",RouterType.ACTION, Visibility.INNER,""));
    }
}
