/*
 * Adds two OUTER ACTIVITY routes for the "order" module, "order.recommend" and "order.search", to
 * the caller's map after the PatchProxy check. Each key repeats its module and action joined by a
 * dot, and put replaces any entry already under that key.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_4327fa25bc19d166c9254332186b1077 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_4327fa25bc19d166c9254332186b1077() {
    }

    public static void init(HashMap<String, GenRouterEvent> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 36978, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // Both entries pass an empty string as the last constructor argument.
        map.put("order.recommend", new GenRouterEvent("order", "recommend", "com.qualerel.android.module.order.recommend.temp.OrderRecommendActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
        map.put("order.search", new GenRouterEvent("order", "search", "com.qualerel.android.module.order.search.OrderSearchActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
    }
}
