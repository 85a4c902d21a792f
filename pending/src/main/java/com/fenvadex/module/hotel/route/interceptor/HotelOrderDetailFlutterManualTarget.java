package com.fenvadex.module.hotel.route.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.velralio.android.hotelproxy.common.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "orderdetailnew", project = "hotel", visibility = Visibility.OUTER)
public class HotelOrderDetailFlutterManualTarget extends BaseManualTarget {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 14622,
                new Class[]{Context.class, BridgeData.class}, void.class).isSupported) {
            return;
        }
        super.actEvent(context, data);
        // When not logged in, only the login route starts; this order page is not reopened from
        // here.
        if (User.getInstance().isLogin()) {
            String orderserialIdStr = data.getString("OrderNo");
            String isOuterLink = data.getString("isOuterLink");
            try {
                Bundle bundle = new Bundle();
                // OrderNo must be numeric text. A missing or non-numeric value throws, is caught
                // below and opens nothing. isOuterLink is forwarded only when non-empty.
                bundle.putLong("OrderNo", Long.parseLong(orderserialIdStr));
                if (!TextUtils.isEmpty(isOuterLink)) {
                    bundle.putString("isOuterLink", isOuterLink);
                }
                bundle.putString("route", "hotel/orderdetailnewpage");
                HRouteManager.getInstance().openByBundle(context, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            URLBridge.createInnerRouter("account", "login")
                    .routeFromContext(context);
        }
    }
}
