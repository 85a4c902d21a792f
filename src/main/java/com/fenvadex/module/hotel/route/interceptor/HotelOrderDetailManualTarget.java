/*
 * Handles the outer orderdetails route by forwarding to the same hotel/orderdetailnewpage route
 * through HRouteManager, after turning the caller's string parameters into typed bundle values.
 * The order number arrives as orderserialID and is stored as the long OrderNo. Telephone values
 * pass through as strings, is_paypopup is parsed to an int when present, and two order-source ints
 * are set from the environment. Users who are not logged in go to the inner account/login route
 * instead.
 */
package com.fenvadex.module.hotel.route.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.velralio.android.hotelproxy.common.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.utils.StringUtils;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "orderdetails", project = "hotel", visibility = Visibility.OUTER)
public class HotelOrderDetailManualTarget extends BaseManualTarget {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Context context, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 14623,
                new Class[]{Context.class, BridgeData.class}, void.class).isSupported) {
            return;
        }
        super.actEvent(context, data);
        if (User.getInstance().isLogin()) {
            String orderserialIdStr = data.getString("orderserialID");
            String telephoneNumber = data.getString("telephoneNumber");
            String fromTelephone = data.getString("fromTelephone");
            String is_paypopup = data.getString("is_paypopup");
            try {
                Bundle bundle = new Bundle();
                // A missing or non-numeric orderserialID throws here and is printed by the catch,
                // so nothing opens; the same holds for a non-numeric is_paypopup.
                bundle.putLong("OrderNo", Long.parseLong(orderserialIdStr));
                bundle.putString("telephoneNumber", telephoneNumber);
                bundle.putString("fromTelephone", fromTelephone);
                if (!StringUtils.isEmpty(is_paypopup)) {
                    bundle.putInt("is_paypopup", Integer.parseInt(is_paypopup));
                }
                // bundle_key_4_order_from and orderFrom always carry the same value: 1 when
                // HotelEnvironmentUtils.isOnline() is true, otherwise 0.
                if (HotelEnvironmentUtils.isOnline()) {
                    bundle.putInt("bundle_key_4_order_from", 1);
                    bundle.putInt("orderFrom", 1);
                } else {
                    bundle.putInt("bundle_key_4_order_from", 0);
                    bundle.putInt("orderFrom", 0);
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
