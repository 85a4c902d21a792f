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

import org.json.JSONObject;

/**
 * hotel订单取消页拦截器
 */
@Router(project = "hotel", module = "orderdetailcancelpage", visibility = Visibility.OUTER)
public class HotelOrderDetailCancelIntercept extends BaseManualTarget {

    @Override
    public void actEvent(final Context context, BridgeData data) {
        super.actEvent(context, data);
        Bundle bundle = new Bundle();
        String json = data.getString("dataJson");
        try {
            JSONObject jsonObject = new JSONObject(json);
            bundle.putString("dataJson", jsonObject.toString());
            bundle.putString("route", RouteConfig.FlutterHotelOrderdetailcancelpage.getRoutePath());
            HRouteManager.getInstance().openByBundle(context, bundle);
        } catch (Exception e) {
            LogUtil.e("HotelOrderDetailCancelIntercept error " + e.toString());
        }
    }
}
