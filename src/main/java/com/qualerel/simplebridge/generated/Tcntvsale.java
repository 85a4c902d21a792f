/*
 * Forwards three red-package actions from WebView JavaScript to a BridgeImplCaller under the
 * "_tc_ntv_sale" namespace. Each one goes through the same PatchProxy check before forwarding, as
 * in the other namespace classes.
 */
package com.qualerel.simplebridge.generated;

import com.qualerel.simplebridge.BridgeImplCaller;

/**
 * JavaScript bridge for the "_tc_ntv_sale" namespace; each method forwards its argument to the caller.
 **/
public class Tcntvsale {
/**
 * Static, so a single patch redirect applies to all instances; while it is null, each method
 * forwards normally.
 */
public static  com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    private BridgeImplCaller caller;

    public Tcntvsale(BridgeImplCaller caller) {
        this.caller = caller;
    }

    @android.webkit.JavascriptInterface
    public void select_redpackage(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36393, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // The constants here run 36393 to 36395 in declaration order.
        caller.call("_tc_ntv_sale", "select_redpackage", param);
    }

    @android.webkit.JavascriptInterface
    public void get_redpackage_with_price(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36394, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // get_redpackage_with_price and get_redpackage are separate action strings, and param is
        // forwarded unchanged.
        caller.call("_tc_ntv_sale", "get_redpackage_with_price", param);
    }

    @android.webkit.JavascriptInterface
    public void get_redpackage(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36395, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_sale", "get_redpackage", param);
    }
}
