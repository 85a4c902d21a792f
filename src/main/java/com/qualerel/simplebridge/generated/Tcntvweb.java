/*
 * Exposes a set of JavaScript-callable methods to a WebView page and forwards each one, unchanged,
 * to a shared BridgeImplCaller under the module name "_tc_ntv_web" and the method's own name.
 * Every method first offers the call to PatchProxy with the class's changeQuickRedirect, and if
 * that reports the call as supported, the method returns without reaching the caller. No method
 * returns a value to JavaScript.
 */
package com.qualerel.simplebridge.generated;

import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.simplebridge.BridgeImplCaller;

public class Tcntvweb {
    /**
     * Receives every forwarded call. It is set once in the constructor and never checked for null,
     * so a null caller makes each bridge method throw NullPointerException.
     */
    private BridgeImplCaller caller;
    /**
     * Static, so it is shared by all instances. PatchProxy consults it before each method body
     * runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Tcntvweb(BridgeImplCaller caller) {
        this.caller = caller;
    }
    
    @JavascriptInterface
    public void open_with_close(String str) {
        // The argument array, the parameter types and Void.TYPE describe this method's signature
        // to PatchProxy. They must be kept in step if the signature changes.
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36481, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The string from JavaScript is passed as is, so BridgeImplCaller handles any parsing and
        // any null or empty input.
        caller.call("_tc_ntv_web", "open_with_close", str);
    }

    @JavascriptInterface
    public void set_webview_mark(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36480, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_web", "set_webview_mark", str);
    }

    @JavascriptInterface
    public void read_hybrid_directory_info(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36482, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_web", "read_hybrid_directory_info", str);
    }

    @JavascriptInterface
    public void show_modal_webview(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36483, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_web", "show_modal_webview", str);
    }

    @JavascriptInterface
    public void jump_webview_mark(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36484, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_web", "jump_webview_mark", str);
    }

    @JavascriptInterface
    public void open_newurl(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36485, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each forwarded name string matches the Java method name, so renaming a method means
        // updating both.
        caller.call("_tc_ntv_web", "open_newurl", str);
    }

    @JavascriptInterface
    public void preload_success_new(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36486, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_web", "preload_success_new", str);
    }

    @JavascriptInterface
    public void send_error_info(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36487, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_web", "send_error_info", str);
    }

    @JavascriptInterface
    public void load_success(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36489, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_web", "load_success", str);
    }

    @JavascriptInterface
    public void data_callback(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36490, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_web", "data_callback", str);
    }

    @JavascriptInterface
    public void open_rule_url(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36491, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_web", "open_rule_url", str);
    }

    @JavascriptInterface
    public void close(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36492, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_web", "close", str);
    }

    /**
     * The same proxy-then-forward pattern applies here as in every other method, with the module
     * name "_tc_ntv_web" repeated as a literal in each call.
     */
    @JavascriptInterface
    public void clear_cache(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 36488, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        caller.call("_tc_ntv_web", "clear_cache", str);
    }
}
