/*
 * Exposes four JavaScript-callable methods for the _tc_ntv_datetime object. Each passes the page's
 * params string, unparsed, to the BridgeImplCaller given at construction, under fixed object and
 * function names, unless PatchProxy reports a patch for that method, in which case the patched
 * version runs instead.
 */
package com.qualerel.simplebridge.generated;

import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.simplebridge.BridgeImplCaller;

public class Tcntvdatetime {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor and not null-checked, so a null caller fails on the first
     * unpatched call.
     */
    private BridgeImplCaller caller;

    public Tcntvdatetime(BridgeImplCaller caller) {
        this.caller = caller;
    }
     /**
      * WebView invokes this on a background thread, not the main thread, and the call returns
      * nothing to script.
      */
     @JavascriptInterface
    public void pick_common_calendar(String params){//pick_common_calendar
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36358, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36358, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_datetime", "pick_common_calendar", params);
      }
    }
     /**
      * The function-name string must stay identical to the Java method name, because script calls
      * one and the caller receives the other.
      */
     @JavascriptInterface
    public void pick_date(String params){//pick_date
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36357, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36357, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_datetime", "pick_date", params);
      }
    }
     /**
      * pick_date and pick_datetime differ only in the function string forwarded; params is passed
      * through the same way.
      */
     @JavascriptInterface
    public void pick_datetime(String params){//pick_datetime
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36356, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36356, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_datetime", "pick_datetime", params);
      }
    }
     /**
      * A supported patch runs in place of the forward, never in addition to it.
      */
     @JavascriptInterface
    public void pick_route_calendar(String params){//pick_route_calendar
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36359, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36359, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_datetime", "pick_route_calendar", params);
      }
    }
}
