/*
 * Route handler for hotel/invoicereservedetail: it forwards only orderNo, together with the
 * invoice reserve detail route, to HRouteManager. This opens the invoice detail page used during
 * booking.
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
 * hotel预定中发票明细页拦截器
 */
@Router(project = "hotel", module = "invoicereservedetail", visibility = Visibility.OUTER)
public class HotelInvoiceReservDetailIntecept extends BaseManualTarget {

    @Override
    public void actEvent(final Context context, BridgeData data) {
        super.actEvent(context, data);
        String orderNo = data.getString("orderNo");
        // A fresh bundle holds only orderNo and the route; other incoming parameters are not
        // carried over.
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("route", HotelRouterConstants.invoiceReserveDetailRoute);
        HRouteManager.getInstance().openByBundle(context, bundle);

    }
}
