/*
 * Adds one ACTIVITY route, keyed "hotel.fullScreenPayment", to the caller's map, unless a Robust
 * patch in changeQuickRedirect handles init first. Any value already under that key is
 * overwritten.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_26cf6c5671166cb7c09c5b3046297525 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_26cf6c5671166cb7c09c5b3046297525() {
    }

    public static void init(HashMap<String, GenRouterEvent> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 36975, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // Uses the six-argument form whose last argument is an empty string.
        map.put("hotel.fullScreenPayment", new GenRouterEvent("hotel", "fullScreenPayment", "com.fenvadex.lib.tchotelextra.pay.THotelPaymentActivity", RouterType.ACTIVITY, Visibility.OUTER, ""));
    }
}
