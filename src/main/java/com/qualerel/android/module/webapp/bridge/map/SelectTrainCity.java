/*
 * Opens the train module's city picker and returns the picked city as a string map. call does not
 * put the page's parameters in the launch extras. It stores them in WebappCache under a key built
 * from the call's function and object names and passes only that key. The result listener hands
 * the returned Intent to selectCityCb, which forwards its cityObject extra to the stored callback.
 */
package com.qualerel.android.module.webapp.bridge.map;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.webapp.WebappCache;
import com.qualerel.android.module.webapp.entity.map.cbdata.SelectCityCBData;
import com.qualerel.android.module.webapp.entity.map.params.SelectCityParamsObject;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;

import java.util.HashMap;

@TcBridge(func = "select_train_city", obj = "_tc_ntv_map")
public class SelectTrainCity extends BaseBridgeFun {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BridgeCallBack callBack;

    /**
     * resultCode is never consulted: any result whose Intent carries a cityObject map is reported,
     * and a missing Intent or map sends nothing.
     */
    private void selectCityCb(Intent data, H5CallContentWrapper h5CallContent) {
        if (PatchProxy.proxy(new Object[]{data, h5CallContent}, this, changeQuickRedirect, false, 30288, new Class[]{Intent.class, H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            // A Serializable extra that is not a HashMap throws ClassCastException here; the key
            // and value types are not checked.
            @SuppressWarnings("unchecked")
            HashMap<String, String> cityObject = (HashMap<String, String>) data.getSerializableExtra("cityObject");
            // The parameters are parsed again only to confirm they are still readable; their
            // values are not used.
            H5CallTObject<SelectCityParamsObject> h5Param = h5CallContent.getH5CallContentObject(SelectCityParamsObject.class);
            if (h5Param == null) {
                return;
            }
            if (cityObject != null) {
                SelectCityCBData data2cb = new SelectCityCBData();
                data2cb.cityInfo = cityObject;
                callBack.onResult(h5CallContent, data2cb);
            }
        }
    }

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack bridgeCallBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, bridgeCallBack}, this, changeQuickRedirect, false, 30287, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callBack = bridgeCallBack;
        final H5CallTObject<SelectCityParamsObject> h5Param = h5CallContent.getH5CallContentObject(SelectCityParamsObject.class);
        if (h5Param == null || h5Param.param == null) {
            return;
        }
        // A null or empty cityConfig ends the call silently, with no picker and no callback.
        if (h5Param.param.cityConfig == null || h5Param.param.cityConfig.size() < 1) {
            return;
        }
        // The key depends only on the function and object names, so every call of this bridge
        // writes to the same cache entry and replaces any earlier one.
        h5CallContent.cacheKey = h5CallContent.jsApiFunName + h5CallContent.jsApiObjName;
        WebappCache.putSession(h5CallContent.cacheKey, h5Param);
        Bundle bundle = new Bundle();
        bundle.putString("cacheKey", h5CallContent.cacheKey);
        // The request code ties this listener to the routed screen; requestCode and resultCode are
        // dropped before selectCityCb.
        int internalRequestCode = env.addActivityResultCallback(new IActivityResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 30289, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                selectCityCb(data, h5CallContent);
            }
        });

        URLBridge.createInnerRouter("train", "trainCitySelect").putExtras(bundle).setJumpCode(internalRequestCode).routeFromContext(env.context);
    }
}
