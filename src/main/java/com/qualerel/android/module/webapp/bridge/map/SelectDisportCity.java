/*
 * Opens the disport module's city picker for the page and reports the picked city's name and jump
 * URL back. call stores the callback, registers a result listener and routes using the request
 * code the environment assigned. The listener passes the result to selectCityCb.
 */
package com.qualerel.android.module.webapp.bridge.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.webapp.entity.map.cbdata.SelectDisportCityCBData;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.BaseParamsObject;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;

@TcBridge(func = "select_disport_city", obj = "_tc_ntv_map")
public class SelectDisportCity extends BaseBridgeFun {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback of the latest call, read by selectCityCb when the picker finishes.
     */
    private BridgeCallBack callBack;

    private void selectCityCb(int resultCode, H5CallContentWrapper h5CallContent, Intent data) {
        if (PatchProxy.proxy(new Object[]{resultCode, h5CallContent, data}, this, changeQuickRedirect, false, 30285, new Class[]{Integer.TYPE, H5CallContentWrapper.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        H5CallTObject<BaseParamsObject> showLocationObject = h5CallContent
                .getH5CallContentObject(BaseParamsObject.class);
        // A null result Intent or unparsable parameters end the flow without a callback.
        if (null == data || null == showLocationObject) {
            return;
        }

        // Any result other than RESULT_OK still calls back, with cityName and jumpUrl left at
        // their defaults.
        SelectDisportCityCBData data2cb = new SelectDisportCityCBData();
        if (resultCode == Activity.RESULT_OK) {
            // Both values come from the result extras and are null when the extra is absent.
            String jumpUrl = data.getStringExtra("disport_city_jump_url");
            data2cb.cityName = data.getStringExtra("disport_city_name");
            data2cb.jumpUrl = jumpUrl;
        }
        callBack.onResult(h5CallContent, data2cb);
    }

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack bridgeCallBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, bridgeCallBack}, this, changeQuickRedirect, false, 30284, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        callBack = bridgeCallBack;
        // Only the base parameters are parsed, and their content is never read; the check is just
        // that parsing produced an object.
        H5CallTObject<BaseParamsObject> showLocationObject = h5CallContent.getH5CallContentObject(BaseParamsObject.class);

        if (null != showLocationObject) {
            Bundle bundle = new Bundle();
            // This fixed tag is the sole launch extra; none of the page's parameters are forwarded
            // to the picker.
            bundle.putString("h5Tag", "1");

            // The listener ignores requestCode and forwards resultCode and data.
            int internalRequestCode = env.addActivityResultCallback(new IActivityResultCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                    if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 30286, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    selectCityCb(resultCode, h5CallContent, data);
                }
            });
            URLBridge.createInnerRouter("disport", "disportSelectCity").putExtras(bundle)
                    .setJumpCode(internalRequestCode).routeFromContext(env.context);
        }
    }
}
