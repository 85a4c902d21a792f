/*
 * Opens HotelRefundDetailActivity for a refund route and chooses what to pass by whether
 * orderSerialId is present. With a serial id, the whole route bundle is forwarded as extras;
 * without one, only orderId is sent.
 */
package com.fenvadex.module.hotel.route.interceptor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.activity.myelong.HotelRefundDetailActivity;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "refundDetail", project = "hotel", visibility = Visibility.OUTER)
public class HotelRefundManualTarget extends BaseManualTarget {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * mOrderSerialId and orderId keep the values from the latest actEvent call on this instance,
     * and they are read only inside that same call.
     */
    private String mOrderSerialId;
    private String orderId;

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        // The patch check is inverted here, so the body runs only when no patch handles the call.
        // A null bridgeData is checked only after super.actEvent has already received it.
        if (!PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 14630, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            super.actEvent(context, bridgeData);
            if (bridgeData == null) {
                return;
            }
            this.mOrderSerialId = bridgeData.getString("orderSerialId");
            this.orderId = bridgeData.getString("orderId");
            if (!TextUtils.isEmpty(this.mOrderSerialId)) {
                Intent intent = new Intent();
                Bundle bundle = bridgeData.getBundle();
                intent.setClass(context, HotelRefundDetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
                return;
            }
            // Reached when orderSerialId is null or empty; orderId is sent even when it is null.
            Intent intent = new Intent(context, HotelRefundDetailActivity.class);
            intent.putExtra("orderId", this.orderId);
            context.startActivity(intent);
        }
    }
}
