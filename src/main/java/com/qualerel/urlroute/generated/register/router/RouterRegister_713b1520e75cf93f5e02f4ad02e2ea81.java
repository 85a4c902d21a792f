/*
 * Registers one ACTION route under the key "qrCode.main" in the map the caller passes to init, and
 * keeps no state except the patch hook field.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_713b1520e75cf93f5e02f4ad02e2ea81 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_713b1520e75cf93f5e02f4ad02e2ea81(){super();}

    public static void init(HashMap<String,GenRouterEvent> mData){
        // If PatchProxy reports the call as supported, a patch has handled it and init returns
        // before touching mData, so the route is not added.
        if (PatchProxy.proxy(new Object[]{mData}, null, changeQuickRedirect, true, 36982, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        mData.put("qrCode.main",new GenRouterEvent("qrCode","main","com.qualerel.android.module.qrcode.CaptureAction",RouterType.ACTION, Visibility.OUTER));
    }
}
