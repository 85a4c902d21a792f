/*
 * Forwards nineteen WebView JavaScript entry points for login, identity checks, contacts and
 * device queries to a BridgeImplCaller under the "_tc_ntv_user" namespace. Each method first lets
 * the Robust PatchProxy hook take over the call if a patch supports it; otherwise it passes the
 * namespace, its own name and the raw param to the caller. The instance shares only its caller
 * among the methods, every method returns void, and this code keeps no record of calls or their
 * order.
 */
package com.qualerel.simplebridge.generated;

import com.qualerel.simplebridge.BridgeImplCaller;

/**
 * JavaScript bridge for the "_tc_ntv_user" namespace; each method forwards its argument to the caller.
 **/
public class Tcntvuser {
/**
 * Static and shared by all instances; it stays null until a patch sets it, and while it is null
 * PatchProxy.proxy reports isSupported as false.
 */
public static  com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once in the constructor; a null value is not caught here and would surface as a
     * NullPointerException in whichever method is called first.
     */
    private BridgeImplCaller caller;

    /**
     * One instance routes all nineteen actions through the same caller.
     */
    public Tcntvuser(BridgeImplCaller caller) {
        this.caller = caller;
    }

    /**
     * Only methods carrying this annotation are visible to page scripts on API 17 and later, and
     * they run on the WebView's bridge thread.
     */
    @android.webkit.JavascriptInterface
    public void verify_biometry(String param) {
        // The constants in this class do not follow declaration order: 36397 and 36398 come before
        // 36396, and the full range is 36396 to 36414 with no repeats.
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36397, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // The action name is the exact method name, so changing one without the other breaks how
        // the caller matches this request.
        caller.call("_tc_ntv_user", "verify_biometry", param);
    }

    @android.webkit.JavascriptInterface
    public void user_real_relieve(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36398, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // user_real_relieve and user_real_auth are separate actions; the caller distinguishes them
        // only by these strings.
        caller.call("_tc_ntv_user", "user_real_relieve", param);
    }

    @android.webkit.JavascriptInterface
    public void get_contacts(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36396, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // get_contacts and get_all_contacts send different action names; any difference in
        // behaviour lies in the caller, not here.
        caller.call("_tc_ntv_user", "get_contacts", param);
    }

    @android.webkit.JavascriptInterface
    public void check_lockpattern(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36399, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_user", "check_lockpattern", param);
    }

    @android.webkit.JavascriptInterface
    public void user_preGetPhoneNumber(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36400, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // Mixed case is kept exactly as written, because the action string is compared as text.
        caller.call("_tc_ntv_user", "user_preGetPhoneNumber", param);
    }

    @android.webkit.JavascriptInterface
    public void user_real_auth(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36401, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_user", "user_real_auth", param);
    }

    @android.webkit.JavascriptInterface
    public void user_logout(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36402, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_user", "user_logout", param);
    }

    @android.webkit.JavascriptInterface
    public void verify_quickauth(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36404, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // verify_quickauth and user_quickAuth differ in both prefix and letter case, so they reach
        // the caller as two unrelated actions.
        caller.call("_tc_ntv_user", "verify_quickauth", param);
    }

    @android.webkit.JavascriptInterface
    public void get_all_contacts(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36403, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_user", "get_all_contacts", param);
    }

    @android.webkit.JavascriptInterface
    public void get_mailing_address(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36405, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_user", "get_mailing_address", param);
    }

    @android.webkit.JavascriptInterface
    public void user_quickAuth(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36406, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_user", "user_quickAuth", param);
    }

    @android.webkit.JavascriptInterface
    public void pick_common_travelers(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36407, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_user", "pick_common_travelers", param);
    }

    @android.webkit.JavascriptInterface
    public void social_login_auth(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36408, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // As in every method, a supported patch result returns early and this forward is skipped.
        caller.call("_tc_ntv_user", "social_login_auth", param);
    }

    @android.webkit.JavascriptInterface
    public void user_register(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36410, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // user_register uses 36410 while the method after it uses 36409, another case where the
        // constants do not follow the order of declaration.
        caller.call("_tc_ntv_user", "user_register", param);
    }

    @android.webkit.JavascriptInterface
    public void user_face_auth(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36409, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_user", "user_face_auth", param);
    }

    @android.webkit.JavascriptInterface
    public void pick_business_common_travelers(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36411, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // pick_common_travelers and pick_business_common_travelers are forwarded as distinct
        // actions with the same raw param handling.
        caller.call("_tc_ntv_user", "pick_business_common_travelers", param);
    }

    @android.webkit.JavascriptInterface
    public void user_login(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36412, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // param is passed unchanged; no parsing, validation or null check happens at this layer.
        caller.call("_tc_ntv_user", "user_login", param);
    }

    @android.webkit.JavascriptInterface
    public void get_device_info(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36413, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        caller.call("_tc_ntv_user", "get_device_info", param);
    }

    @android.webkit.JavascriptInterface
    public void query_blh_info(String param) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[] {param}, this, changeQuickRedirect, false, 36414, new Class[]{String.class}, Void.TYPE).isSupported) {
        return;
    }
        // The last method here uses 36414, the highest constant in the four namespace classes.
        caller.call("_tc_ntv_user", "query_blh_info", param);
    }
}
