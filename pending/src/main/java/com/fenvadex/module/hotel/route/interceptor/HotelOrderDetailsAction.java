package com.fenvadex.module.hotel.route.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.velralio.android.hotelproxy.common.CommonConstants;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 跳转单个酒店订单页面
 */
@Router(module = "orderdetail", project = "hotel", visibility = Visibility.OUTER)
public class HotelOrderDetailsAction extends BaseManualTarget {

    private static final String TAG = HotelOrderDetailsAction.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    public HotelOrderDetailsAction() {
    }

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        // When an installed Robust patch reports it handled this call, the patched code runs
        // instead and this body is skipped.
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 14624, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.actEvent(context, bridgeData);
        Bundle outerBundle = bridgeData.getBundle();
        // All parameters arrive as one JSON string under this key. If the value is missing or
        // empty, nothing is opened.
        String json = outerBundle.getString("EVENT_ROUTE_OUTER_PARAMS");
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSON.parseObject(json);
            int orderFrom = 0;
            // orderFrom stays 0 when the key is absent. getIntValue also gives 0 for a null value.
            if (jsonObject.containsKey("orderFrom")) {
                orderFrom = jsonObject.getIntValue("orderFrom");
            }
            String orderNo = jsonObject.getString("orderNo");
            Bundle bundle = new Bundle();
            String searchMobile = jsonObject.getString("phoneNo");
            String searchMobileToken = jsonObject.getString("phoneToken");
            bundle.putString("OrderID", orderNo);
            bundle.putInt("bundle_key_4_order_from", orderFrom);
            int fromFlag = jsonObject.getIntValue("from");
            // Only a from value of exactly 1 adds the phone number and token under the user-center
            // keys.
            if (fromFlag == 1) {
                bundle.putString("from", "usercenter");
                bundle.putString("mobile", searchMobile);
                bundle.putString("token", searchMobileToken);
            }
            try {
                Bundle b = new Bundle();
                // Long.parseLong throws on a null or non-numeric orderNo, and the catch below then
                // skips opening any page.
                b.putLong("OrderNo", Long.parseLong(orderNo));
                b.putInt("bundle_key_4_order_from", orderFrom);
                b.putInt("orderFrom", orderFrom);
                b.putString("telephone", searchMobile);
                b.putString("telephoneToken", searchMobileToken);
                b.putString("route", "hotel/orderdetailnewpage");
                HotelEnvironmentUtils.isOnline();
                if (outerBundle.containsKey(CommonConstants.ROUTE_ACTIVITY_REQUEST_CODE_KEY)) {
                    // The caller's request code picks the for-result open, and getInt yields 0 if
                    // the stored value is not an int.
                    int requestCode = outerBundle.getInt(CommonConstants.ROUTE_ACTIVITY_REQUEST_CODE_KEY, 0);
                    HRouteManager.getInstance().openForResult(context, b, requestCode);
                } else {
                    HRouteManager.getInstance().openByBundle(context, b);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
