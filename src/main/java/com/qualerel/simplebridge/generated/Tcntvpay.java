/*
 * Forwards payment and wallet actions from WebView JavaScript to a shared BridgeImplCaller under
 * the "_tc_ntv_pay" namespace. Each annotated method first offers the call to the Robust
 * PatchProxy hook, and only when no patch claims it does it pass the namespace, its own name as
 * the action string, and the unchanged param to the caller. The class keeps no state beyond that
 * caller and the static patch redirect, and every method returns void, so no result goes back to
 * the page from here.
 */
package com.qualerel.simplebridge.generated;

import com.qualerel.simplebridge.BridgeImplCaller;

/**
 * JavaScript bridge for the "_tc_ntv_pay" namespace; each method forwards its argument to the caller.
 **/
public class Tcntvpay {
/**
 * Static, so one redirect covers every instance; while it is null, PatchProxy.proxy reports no
 * support and each method runs its own forwarding body.
 */
public static  com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor and read by every method; a null caller is not rejected here, so
     * the first forwarded call would throw NullPointerException.
     */
    private BridgeImplCaller caller;

    public Tcntvpay(BridgeImplCaller caller) {
        this.caller = caller;
    }

    /**
     * The annotation is what lets a WebView expose this method to page scripts on API 17 and
     * later; such calls arrive on the WebView's bridge thread rather than the UI thread.
     */
    @android.webkit.JavascriptInterface
    public void pay_platform(String param) {
        // The proxy gets the argument array, this, the redirect, false for an instance method, a
        // per-method constant, the parameter types and Void.TYPE; when a loaded patch handles the
        // method, isSupported is true and the patch replaces the forward below.
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36368, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // The action string is the literal method name, so renaming the Java method changes what
        // scripts call but not what the caller receives.
        caller.call("_tc_ntv_pay", "pay_platform", param);
    }

    @android.webkit.JavascriptInterface
    public void pay_alipaySign(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36369, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // pay_alipaySign, pay_alipay and pay_alipay_frozen are three separate actions, told apart
        // by the caller only through these strings.
        caller.call("_tc_ntv_pay", "pay_alipaySign", param);
    }

    @android.webkit.JavascriptInterface
    public void pay_weixin(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36370, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_pay", "pay_weixin", param);
    }

    @android.webkit.JavascriptInterface
    public void pay_halfScreen(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36371, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_pay", "pay_halfScreen", param);
    }

    @android.webkit.JavascriptInterface
    public void pay_alipay(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36372, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_pay", "pay_alipay", param);
    }

    @android.webkit.JavascriptInterface
    public void wallet_check(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36373, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_pay", "wallet_check", param);
    }

    @android.webkit.JavascriptInterface
    public void wallet_add(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36374, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_pay", "wallet_add", param);
    }

    @android.webkit.JavascriptInterface
    public void open_recommend_page(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36375, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_pay", "open_recommend_page", param);
    }

    @android.webkit.JavascriptInterface
    public void bind_card(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36376, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_pay", "bind_card", param);
    }

    @android.webkit.JavascriptInterface
    public void pay_alipay_frozen(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36377, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // param is passed through as given, with no null or format check at this layer.
        caller.call("_tc_ntv_pay", "pay_alipay_frozen", param);
    }

    @android.webkit.JavascriptInterface
    public void wx_pay_score(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36378, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // This class uses the constants 36368 to 36378 in declaration order, and none of them
        // appears in the other three namespace classes.
        caller.call("_tc_ntv_pay", "wx_pay_score", param);
    }
}
