/*
 * Exposes four JavaScript-callable stay_time_task methods for the _tc_ntv_component object. Each
 * forwards the page's params string, with fixed object and function names, to the BridgeImplCaller
 * from the constructor, unless a Robust patch takes the call. The same four pairs are registered
 * as "_tc_ntv_component:<function>" keys by TcBridge__ecad7c64a8274ab4872fe9fead97f394.
 */
package com.qualerel.simplebridge.generated;

import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.simplebridge.BridgeImplCaller;

public class Tcntvcomponent {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never null-checked, so a null caller fails with NullPointerException on the first unpatched
     * call.
     */
    private BridgeImplCaller caller;

    public Tcntvcomponent(BridgeImplCaller caller) {
        this.caller = caller;
    }
     /**
      * Script calls arrive on a WebView background thread, and the forwarded pair matches the
      * registry key "_tc_ntv_component:stay_time_task_clean".
      */
     @JavascriptInterface
    public void stay_time_task_clean(String params){//stay_time_task_clean
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36352, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36352, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_component", "stay_time_task_clean", params);
      }
    }
     /**
      * When PatchProxy supports this method, the patched version replaces the forward; otherwise
      * params passes through unchanged.
      */
     @JavascriptInterface
    public void stay_time_task_consume(String params){//stay_time_task_consume
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36354, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36354, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_component", "stay_time_task_consume", params);
      }
    }
     /**
      * stay_time_task_start and stay_time_task_stop are forwarded as distinct function names, so
      * the caller sees them as two separate requests.
      */
     @JavascriptInterface
    public void stay_time_task_start(String params){//stay_time_task_start
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36355, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36355, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_component", "stay_time_task_start", params);
      }
    }
     /**
      * The function string must keep matching both this method name and the
      * "_tc_ntv_component:stay_time_task_stop" registry key.
      */
     @JavascriptInterface
    public void stay_time_task_stop(String params){//stay_time_task_stop
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36353, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36353, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_component", "stay_time_task_stop", params);
      }
    }
}
