/*
 * Passes a web page request to the train module through an inner URL route and sends the route's
 * string result back to the page. The raw req string goes into a Bundle together with a release
 * flag, and the route is started from the bridge context. Only the route's success path answers
 * the page through the callback. A missing payload or param ends the call with no answer.
 */
package com.qualerel.android.module.webapp.bridge.mobileticket;

import android.os.Bundle;
import android.util.Log;

import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.module.webapp.entity.mobileticket.params.MobileTicketParamsObject;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.action.call.Callback;
import com.qualerel.urlroute.exception.RouterException;

/**
 * Desc : 获取jsBridge中的数据，转交给train路由处理并回调结果
 */

@TcBridge(func = "get_mobile_ticket_open_sdk_data", obj = "_tc_ntv_mobileticket")
public class GetMobileTicket extends BaseBridgeFun {

    @Override
    public void call(final H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {
        H5CallTObject<MobileTicketParamsObject> h5CallContentObject = h5CallContent.getH5CallContentObject(MobileTicketParamsObject.class);
        if (h5CallContentObject == null) {
            return;
        }
        if (h5CallContentObject.param == null) {
            return;
        }

        // req is forwarded as-is without parsing; if it is null, the Bundle holds null under
        // "req".
        String jsParams = h5CallContentObject.param.req;
        Log.d("qjf", "jsParams-->" + jsParams);

        Bundle bundle = new Bundle();
        bundle.putString("req", jsParams);
        bundle.putBoolean("isRelease", BuildConfigHelper.isFeatureEnabled());

        URLBridge.createInnerRouter("train", "trainjsbridgecall").putExtras(bundle).setCallback(new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                // The original h5CallContent is passed back so the result reaches the same call on
                // the page.
                callBack.onResult(h5CallContent, s);
            }

            @Override
            public boolean onFailed(RouterException e) {
                // On a routing failure the page gets no result; the error is only logged, and the
                // inherited failure handling decides the return value.
                Log.e("qjf", "fatal = " + e.getMessage());
                return super.onFailed(e);
            }
        }).routeFromContext(env.context);
    }
}
