/*
 * Opens HotelRefundDetailActivity from an outer route, passing every entry of the route's bundle
 * as intent extras, with orderId set again from data.getString.
 */
package com.fenvadex.module.hotel.route.interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.activity.myelong.HotelRefundDetailActivity;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * TC URL 路由 - 跳转协议对接: 退订详情
 */
@Router(module = "hotelRefundDetail", project = "hotel", visibility = Visibility.OUTER)
public class HotelRefundDetailManualTarget extends BaseManualTarget {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 14629, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.actEvent(context, data);
        String orderId = data.getString("orderId");
        Intent intent = new Intent(context, HotelRefundDetailActivity.class);
        // This is the bundle held by BridgeData, so putString writes orderId into it. A null
        // orderId is stored as a null entry and still reaches the activity.
        Bundle bundle = data.getBundle();
        bundle.putString("orderId", orderId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
