/*
 * Route handler for hotel/invoicedetail: it copies orderId and invoiceId from the route data into
 * a new bundle and opens the Flutter invoice detail route through HRouteManager. Neither value is
 * checked before being passed on.
 */
package com.fenvadex.module.hotel.route.flutterrouter;

import android.content.Context;
import android.os.Bundle;

import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.fenvadex.module.hotel.route.interceptor.HotelRouterConstants;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * hotel发票明细页拦截器
 */
@Router(project = "hotel", module = "invoicedetail", visibility = Visibility.OUTER)
public class HotelInvoiceDetailIntercept extends BaseManualTarget {

    @Override
    public void actEvent(Context context, BridgeData data) {
        super.actEvent(context, data);
        String orderId = data.getString("orderId");
        String invoiceId = data.getString("invoiceId");
        // A fresh bundle means only these two ids plus the route reach the page; any other route
        // parameters are dropped.
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("invoiceId", invoiceId);
        bundle.putString("route", HotelRouterConstants.invoiceDetailRoute);
        HRouteManager.getInstance().openByBundle(context, bundle);
    }
}
