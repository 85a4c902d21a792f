package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * Generated file，do not edit！
 */
public class RouterRegister_fe6429c14e3c05f813d9e7e370b3e704 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_fe6429c14e3c05f813d9e7e370b3e704() {

    }

    /**
     * @param genRouterEventMap 路由注册表
     */
    public static void init(HashMap<String, GenRouterEvent> genRouterEventMap) {
        if (PatchProxy.proxy(new Object[]{genRouterEventMap}, null, changeQuickRedirect, true, 36998, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        genRouterEventMap.put("yongche.home", new GenRouterEvent("yongche", "home", "com.fenvadex.module.car.view.YongCheHomeActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));


    }
}
