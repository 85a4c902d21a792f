/*
 * Route handler for hotel/invoicefillin: it turns the string flags isEdit, isMerge and
 * preInvoiceNew into booleans. It passes editInfo and invoicingOrderList through as raw strings
 * and opens the Flutter invoice fill-in route through HRouteManager.
 */
package com.fenvadex.module.hotel.route.flutterrouter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.fenvadex.module.hotel.route.interceptor.HotelRouterConstants;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(project = "hotel", module = "invoicefillin", visibility = Visibility.OUTER)
public class HotelInvoiceIntercept extends BaseManualTarget {

    @Override
    public void actEvent(Context context, BridgeData data) {
        super.actEvent(context, data);
        String isEdit = data.getString("isEdit");//是否是编辑发票页面
        String editInfo = data.getString("editInfo");//发票编辑详情
        String isMerge = data.getString("isMerge");//是否是合并开票的逻辑
        String preInvoiceNew = data.getString("preInvoiceNew");//新样式
        String invoicingOrderList = data.getString("invoicingOrderList");//组合订单列表
        Bundle bundle = new Bundle();
        // An absent or empty value gives false. Otherwise Boolean.valueOf is true only for "true"
        // in any letter case, so "TRUE" gives true while "1" or "yes" give false. The same rule
        // applies to isMerge and preInvoiceNew.
        bundle.putBoolean("isEdit", !TextUtils.isEmpty(isEdit) ? Boolean.valueOf(isEdit) : false);
        bundle.putBoolean("isMerge", !TextUtils.isEmpty(isMerge) ? Boolean.valueOf(isMerge) : false);
        bundle.putBoolean("preInvoiceNew", !TextUtils.isEmpty(preInvoiceNew) ? Boolean.valueOf(preInvoiceNew) : false);
        // editInfo and invoicingOrderList are neither parsed nor checked, so null or malformed
        // text reaches the page as is.
        bundle.putString("editInfo", editInfo);
        bundle.putString("invoicingOrderList", invoicingOrderList);
        bundle.putString("route", HotelRouterConstants.invoiceFillInRoute);
        HRouteManager.getInstance().openByBundle(context, bundle);
    }

}
