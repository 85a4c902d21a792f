package com.fenvadex.module.hotel.route.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 酒店支付
 */
@Router(module = "hotelgotopayment", project = "hotel", visibility = Visibility.OUTER)
public class HotelGoToPayAction extends BaseManualTarget {
    private static final String TAG = "HotelGoToPayAction";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 14619,
                new Class[]{Context.class, BridgeData.class}, void.class).isSupported) {
            return;
        }
        super.actEvent(context, data);
        Log.e(TAG, "HotelGoToPayAction--------");
        String orderId = "";
        Bundle bundle = data.getBundle();

        String outLinkJson = bundle.getString("EVENT_ROUTE_OUTER_PARAMS");//获得中台的消息总线传来的参数为json格式
        // Without the outer JSON nothing is routed, even if the bundle already holds an orderId.
        if (TextUtils.isEmpty(outLinkJson)) {
            return;
        }
        JSONObject obj = JSON.parseObject(outLinkJson);
        // A missing orderId becomes "" rather than null and replaces any orderId already in the
        // bundle. The same bundle, with all its other keys, goes on to the inner HotelGotoPayment
        // route.
        orderId = obj.containsKey("orderId") ? obj.getString("orderId") : "";
        bundle.putString("orderId", orderId);
        URLBridge.createInnerRouter("hotel", "HotelGotoPayment")
                .putExtras(bundle)
                .routeFromContext(context);
    }
}
