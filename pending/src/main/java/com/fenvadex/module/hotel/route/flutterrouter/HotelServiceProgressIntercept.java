package com.fenvadex.module.hotel.route.flutterrouter;

import android.content.Context;
import android.os.Bundle;

import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.dp.android.elong.RouteConfig;
import com.velralio.base.utils.LogUtil;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * hotel订单流程状态拦截器
 */
@Router(project = "hotel", module = "serviceProgress", visibility = Visibility.OUTER)
public class HotelServiceProgressIntercept extends BaseManualTarget {

    @Override
    public void actEvent(final Context context, BridgeData data) {
        super.actEvent(context, data);
        Bundle bundle = new Bundle();
        String orderId = data.getString("orderID");
        try {
            bundle.putString("orderID", orderId);
            bundle.putString("route", RouteConfig.FlutterHotelServiceProgressPage.getRoutePath());
            HRouteManager.getInstance().openByBundle(context, bundle);
        } catch (Exception e) {
            LogUtil.e("HotelOrderDetailCancelIntercept error " + e.toString());
        }
    }
}
