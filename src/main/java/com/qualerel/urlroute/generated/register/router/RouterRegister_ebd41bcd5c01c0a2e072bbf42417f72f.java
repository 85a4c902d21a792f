package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * Generated file，do not edit！
 */
public class RouterRegister_ebd41bcd5c01c0a2e072bbf42417f72f {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_ebd41bcd5c01c0a2e072bbf42417f72f() {

    }

    /**
     * @param genRouterEventMap 路由注册表
     */
    public static void init(HashMap<String, GenRouterEvent> genRouterEventMap) {
        if (PatchProxy.proxy(new Object[]{genRouterEventMap}, null, changeQuickRedirect, true, 36995, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        genRouterEventMap.put("payment.supportBankCardList", new GenRouterEvent("payment", "supportBankCardList", "com.qualerel.android.module.pay.bankcardnew.supportlist.BankCardSupportListActivity", RouterType.ACTIVITY, Visibility.OUTER));
        genRouterEventMap.put("pay.selectPlatform", new GenRouterEvent("pay", "selectPlatform", "com.qualerel.android.module.pay.halfscreenpay.PaySelectActivity", RouterType.ACTIVITY, Visibility.INNER));
        genRouterEventMap.put("pay.select", new GenRouterEvent("pay", "select", "com.qualerel.android.module.pay.halfscreenpay.call.PaySelectCall", RouterType.CALL, Visibility.OUTER));
        genRouterEventMap.put("pay.halfScreen", new GenRouterEvent("pay", "halfScreen", "com.qualerel.android.module.pay.halfscreenpay.call.PayHalfScreenCall", RouterType.CALL, Visibility.OUTER));
        genRouterEventMap.put("pay.halfScreenPlatform", new GenRouterEvent("pay", "halfScreenPlatform", "com.qualerel.android.module.pay.halfscreenpay.PayHalfScreenPlatformActivity", RouterType.ACTIVITY, Visibility.INNER, new GenRouterInterceptor("login", "")));
        genRouterEventMap.put("bankcard.bind", new GenRouterEvent("bankcard", "bind", "com.qualerel.android.module.pay.bankcardnew.bind.BankCardBindStepOneActivity", RouterType.ACTIVITY, Visibility.INNER));
        genRouterEventMap.put("bankCard.check", new GenRouterEvent("bankCard", "check", "com.qualerel.android.module.pay.bankcardnew.bind.BankCardBindStepTwoActivity", RouterType.ACTIVITY, Visibility.INNER));
        genRouterEventMap.put("pay.success", new GenRouterEvent("pay", "success", "com.qualerel.android.module.pay.bridge.PaySuccessAction", RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("keycheck", "projectTag")));
        genRouterEventMap.put("pay.aliFrozen", new GenRouterEvent("pay", "aliFrozen", "com.qualerel.android.module.pay.bridge.AliPayFrozenPageAction", RouterType.CALL, Visibility.OUTER));
        genRouterEventMap.put("member.bindCard", new GenRouterEvent("member", "bindCard", "com.qualerel.android.module.pay.bankcard.activity.bindcard.BankCardBindActivity", RouterType.ACTIVITY, Visibility.INNER));


    }
}
