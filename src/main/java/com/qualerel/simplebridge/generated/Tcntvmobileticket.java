/*
 * Exposes one JavaScript-callable method for the _tc_ntv_mobileticket object. It forwards the
 * page's params string, unparsed, to the BridgeImplCaller given at construction, unless PatchProxy
 * reports a patch, in which case the patched version runs instead.
 */
package com.qualerel.simplebridge.generated;

import android.webkit.JavascriptInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.simplebridge.BridgeImplCaller;

public class Tcntvmobileticket {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor and never null-checked.
     */
    private BridgeImplCaller caller;

    public Tcntvmobileticket(BridgeImplCaller caller) {
        this.caller = caller;
    }
     /**
      * Called by WebView on a background thread. The forwarded function name must equal this
      * method name for the caller to see the name script used.
      */
     @JavascriptInterface
    public void get_mobile_ticket_open_sdk_data(String params){//get_mobile_ticket_open_sdk_data
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 36367, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{params}, this, changeQuickRedirect, false, 36367, new Class[]{String.class}, Void.TYPE);      
       }else{
          caller.call("_tc_ntv_mobileticket", "get_mobile_ticket_open_sdk_data", params);
      }
    }
}
