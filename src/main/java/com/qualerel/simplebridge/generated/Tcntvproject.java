/*
 * Forwards fourteen WebView JavaScript entry points to a BridgeImplCaller under the
 * "_tc_ntv_project" namespace. Each method runs the same two steps: ask the Robust PatchProxy hook
 * whether a patch replaces it, and if not, send the namespace, the method's own name and the raw
 * param to the caller. Nothing is returned to the page, and the instance holds only its caller, so
 * any reply has to come back by whatever path the caller uses.
 */
package com.qualerel.simplebridge.generated;

import com.qualerel.simplebridge.BridgeImplCaller;

/**
 * JavaScript bridge for the "_tc_ntv_project" namespace; each method forwards its argument to the caller.
 **/
public class Tcntvproject {
/**
 * Static and shared by all instances; while it is null, every method skips straight to its
 * forward.
 */
public static  com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the constructor assigns this, and it is not checked for null before use.
     */
    private BridgeImplCaller caller;

    /**
     * The caller passed here receives every action of this namespace; one instance is enough for
     * all fourteen methods.
     */
    public Tcntvproject(BridgeImplCaller caller) {
        this.caller = caller;
    }

    /**
     * Exposed to scripts only because of this annotation; calls arrive on the WebView's bridge
     * thread, not the UI thread.
     */
    @android.webkit.JavascriptInterface
    public void scan_identity_card(String param) {
        // The constants here do not follow declaration order: this first method uses 36389 and the
        // next uses 36386, while the class as a whole covers 36379 to 36392 with no gaps or
        // repeats.
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36389, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // The action string must match the method name exactly, since the caller sees only this
        // text and not which Java method ran.
        caller.call("_tc_ntv_project", "scan_identity_card", param);
    }

    @android.webkit.JavascriptInterface
    public void scan_bank_card(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36386, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_project", "scan_bank_card", param);
    }

    @android.webkit.JavascriptInterface
    public void open_face_recognition(String param) {
        // A true isSupported means a loaded patch has already run in place of this method, so
        // returning here keeps the original forward from also running.
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36379, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_project", "open_face_recognition", param);
    }

    @android.webkit.JavascriptInterface
    public void save_nonlogin_orders(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36384, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // save_nonlogin_orders, save_business_nonlogin_orders and update_nonlogin_orders are
        // distinct actions that differ only in these strings.
        caller.call("_tc_ntv_project", "save_nonlogin_orders", param);
    }

    @android.webkit.JavascriptInterface
    public void scan_passport(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36382, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_project", "scan_passport", param);
    }

    @android.webkit.JavascriptInterface
    public void write_comment(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36381, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // write_comment, open_comment_center and open_commentlist each send their own action name;
        // the last one has no underscore between "comment" and "list".
        caller.call("_tc_ntv_project", "write_comment", param);
    }

    @android.webkit.JavascriptInterface
    public void open_comment_center(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36387, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_project", "open_comment_center", param);
    }

    @android.webkit.JavascriptInterface
    public void select_vacation_dest(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36383, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_project", "select_vacation_dest", param);
    }

    @android.webkit.JavascriptInterface
    public void update_trainorder_status(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36385, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_project", "update_trainorder_status", param);
    }

    @android.webkit.JavascriptInterface
    public void save_business_nonlogin_orders(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36380, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // The namespace literal is repeated in every method rather than kept in one constant, so
        // each copy has to stay identical.
        caller.call("_tc_ntv_project", "save_business_nonlogin_orders", param);
    }

    @android.webkit.JavascriptInterface
    public void save_train_nonmember_order(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36390, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // The parameter type array must match the single String parameter, because the patch hook
        // uses it together with the constant to pick a replacement.
        caller.call("_tc_ntv_project", "save_train_nonmember_order", param);
    }

    @android.webkit.JavascriptInterface
    public void pick_flight_calendar(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36392, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_project", "pick_flight_calendar", param);
    }

    @android.webkit.JavascriptInterface
    public void update_nonlogin_orders(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36391, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // param reaches the caller unchanged, whatever text or null the page passed.
        caller.call("_tc_ntv_project", "update_nonlogin_orders", param);
    }

    @android.webkit.JavascriptInterface
    public void open_commentlist(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36388, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // 36388, the last constant in declaration order, fills the gap between 36387 and 36389.
        caller.call("_tc_ntv_project", "open_commentlist", param);
    }
}
