/*
 * Exposes eleven JavaScript-callable methods for the _tc_ntv_bar object. Each takes the params
 * string from the page and, unless PatchProxy reports a patch for that method, hands it unchanged
 * to the BridgeImplCaller from the constructor, along with fixed object and function names. The
 * methods return void, so script gets no value back from these calls directly.
 */
package com.qualerel.simplebridge.generated;

import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.simplebridge.BridgeImplCaller;

public class Tcntvbar {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor and never null-checked, so a null caller fails with
     * NullPointerException on the first unpatched call.
     */
    private BridgeImplCaller caller;

    public Tcntvbar(BridgeImplCaller caller) {
        this.caller = caller;
    }
     /**
      * The annotation is what makes a public method callable from page script. WebView runs such
      * calls on a background thread, not the main thread, so caller.call starts there.
      */
     @JavascriptInterface
    public void check_im_summary(String params){//check_im_summary
        // Because of the if/else form, exactly one of the patched version and the forwarding call
        // runs.
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36350, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36350, new Class[]{String.class}, Void.TYPE);      
       }else{
          // The function-name string equals the Java method name. Keep the two in step when
          // renaming, since script calls the method name while the caller receives the string.
          caller.call("_tc_ntv_bar", "check_im_summary", params);
      }
    }
     /**
      * params is forwarded as given, with no null or empty check at this layer.
      */
     @JavascriptInterface
    public void set_navbar(String params){//set_navbar
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36348, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36348, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_bar", "set_navbar", params);
      }
    }
     /**
      * set_navbar_hidden and set_toolbar_hidden reach the caller under different function names,
      * and that string is the only thing telling them apart.
      */
     @JavascriptInterface
    public void set_navbar_hidden(String params){//set_navbar_hidden
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36349, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36349, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_bar", "set_navbar_hidden", params);
      }
    }
     @JavascriptInterface
    public void set_toolbar_hidden(String params){//set_toolbar_hidden
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36351, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36351, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_bar", "set_toolbar_hidden", params);
      }
    }
     /**
      * set_webview_back and set_webview_forward share the _tc_ntv_bar object name; only the
      * function string differs.
      */
     @JavascriptInterface
    public void set_webview_back(String params){//set_webview_back
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36343, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36343, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_bar", "set_webview_back", params);
      }
    }
     @JavascriptInterface
    public void set_webview_forward(String params){//set_webview_forward
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36341, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36341, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_bar", "set_webview_forward", params);
      }
    }
     /**
      * Unlike its snake_case neighbours, shareInfoFromH5 is forwarded in camel case, and script
      * must call it with exactly that case.
      */
     @JavascriptInterface
    public void shareInfoFromH5(String params){//shareInfoFromH5
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36344, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36344, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_bar", "shareInfoFromH5", params);
      }
    }
     /**
      * share_social_msg and share_weixin_msg arrive at the caller as separate function names, even
      * though both take a single params string.
      */
     @JavascriptInterface
    public void share_social_msg(String params){//share_social_msg
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36347, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36347, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_bar", "share_social_msg", params);
      }
    }
     @JavascriptInterface
    public void share_weixin_msg(String params){//share_weixin_msg
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36342, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36342, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_bar", "share_weixin_msg", params);
      }
    }
     /**
      * params is not parsed here, so malformed JSON passes this layer and only fails wherever the
      * caller decodes it.
      */
     @JavascriptInterface
    public void show_navbar_close_icon(String params){//show_navbar_close_icon
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36345, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36345, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_bar", "show_navbar_close_icon", params);
      }
    }
     /**
      * As in every method above, a supported patch runs in place of the forward rather than before
      * it.
      */
     @JavascriptInterface
    public void show_navbar_popup(String params){//show_navbar_popup
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36346, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36346, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_bar", "show_navbar_popup", params);
      }
    }
}
