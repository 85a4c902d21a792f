/*
 * Exposes seven JavaScript-callable methods for the _tc_ntv_map object. Each hands the page's
 * params string unchanged to the BridgeImplCaller from the constructor, together with the object
 * name "_tc_ntv_map" and a function name equal to the method's own name. When PatchProxy reports a
 * patch for a method, the patched version runs instead and nothing is forwarded.
 */
package com.qualerel.simplebridge.generated;

import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.simplebridge.BridgeImplCaller;

public class Tcntvmap {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not null-checked; a null caller throws NullPointerException on the first unpatched call.
     */
    private BridgeImplCaller caller;

    /**
     * One caller serves all seven methods, so it receives every _tc_ntv_map request from this
     * object.
     */
    public Tcntvmap(BridgeImplCaller caller) {
        this.caller = caller;
    }
     /**
      * Page script reaches this only through the annotation, and WebView runs the call on a
      * background thread.
      */
     @JavascriptInterface
    public void app_locate(String params){//app_locate
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36362, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36362, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_map", "app_locate", params);
      }
    }
     /**
      * params is forwarded without parsing or validation; an empty or malformed string reaches the
      * caller as is.
      */
     @JavascriptInterface
    public void open_hotel_map(String params){//open_hotel_map
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36363, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36363, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_map", "open_hotel_map", params);
      }
    }
     /**
      * If the function string and the method name drift apart, script still calls the method but
      * the caller receives a different name.
      */
     @JavascriptInterface
    public void open_navigation_map(String params){//open_navigation_map
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36360, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36360, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_map", "open_navigation_map", params);
      }
    }
     /**
      * select_discovery_city, select_disport_city and select_train_city reach the caller as three
      * distinct function names under the same object.
      */
     @JavascriptInterface
    public void select_discovery_city(String params){//select_discovery_city
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36365, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36365, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_map", "select_discovery_city", params);
      }
    }
     @JavascriptInterface
    public void select_disport_city(String params){//select_disport_city
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36366, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36366, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_map", "select_disport_city", params);
      }
    }
     /**
      * The if/else form means exactly one of the patched version and the forward runs.
      */
     @JavascriptInterface
    public void select_train_city(String params){//select_train_city
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36364, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36364, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_map", "select_train_city", params);
      }
    }
     /**
      * As elsewhere here, the method returns void, so any result for the page has to come back by
      * another path.
      */
     @JavascriptInterface
    public void show_multi_lonlats(String params){//show_multi_lonlats
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36361, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36361, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_map", "show_multi_lonlats", params);
      }
    }
}
