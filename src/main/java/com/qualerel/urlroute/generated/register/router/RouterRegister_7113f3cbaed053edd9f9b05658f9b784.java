/*
 * Registers a single route, secguard.sign, into the caller's map through the static init method,
 * after the same PatchProxy check that the other registers make.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_7113f3cbaed053edd9f9b05658f9b784 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RouterRegister_7113f3cbaed053edd9f9b05658f9b784(){
    }

    public static void init(HashMap<String,GenRouterEvent> nodeList) {
        if (PatchProxy.proxy(new Object[]{nodeList}, null, changeQuickRedirect, true, 36981, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other entries, the sixth argument is a String rather than a
        // GenRouterInterceptor, so this call selects a different GenRouterEvent constructor.
        nodeList.put("secguard.sign", new GenRouterEvent("secguard","sign","com.qualerel.secguard.route.SecGuardNetAction", RouterType.CALL,Visibility.OUTER,""));
    }
}
