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
public class RouterRegister_f8449cb89d0816707f9f040cc1d74d64 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_f8449cb89d0816707f9f040cc1d74d64() {

    }

    /**
     * @param genRouterEventMap 路由注册表
     */
    public static void init(HashMap<String, GenRouterEvent> genRouterEventMap) {
        if (PatchProxy.proxy(new Object[]{genRouterEventMap}, null, changeQuickRedirect, true, 36997, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        genRouterEventMap.put("share.all", new GenRouterEvent("share", "all", "com.qualerel.android.module.share.action.AllShareAction", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("share.qq", new GenRouterEvent("share", "qq", "com.qualerel.android.module.share.action.QQShareAction", RouterType.ACTION, Visibility.OUTER));
        genRouterEventMap.put("share.sms", new GenRouterEvent("share", "sms", "com.qualerel.android.module.share.action.SMSShareAction", RouterType.ACTION, Visibility.INNER));
        genRouterEventMap.put("share.sina", new GenRouterEvent("share", "sina", "com.qualerel.android.module.share.action.SinaShareAction", RouterType.ACTION, Visibility.INNER));
        genRouterEventMap.put("share.weixin", new GenRouterEvent("share", "weixin", "com.qualerel.android.module.share.action.WXShareAction", RouterType.ACTION, Visibility.OUTER));


    }
}
