/*
 * Runs a hotel payment from an outer route and, once payment finishes, shows the order list to a
 * logged-in user. actEvent passes the BridgeData to gotoElongPayment, which marks the route's
 * bundle as a URL-started payment, copies three string values into it and starts PaymentFramework.
 * The anonymous callback's onPayFinish then calls gotoTCHotelOrderList with the context the
 * payment framework supplies.
 */
package com.fenvadex.module.hotel.route.interceptor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.android.hotelproxy.pay.BusinessLineType;
import com.velralio.android.hotelproxy.pay.PaymentFramework;
import com.velralio.android.hotelproxy.pay.TEPaymentCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * TC URL 路由 - 跳转协议对接: 支付
 *
 */
@Router(module = "hotelPayment", project = "hotel", visibility = Visibility.OUTER)
public class HotelPaymentManualTarget extends BaseManualTarget {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adds its keys to the bundle object returned by data.getBundle, and no new Bundle is made
     * here. The context must be an Activity, or the cast throws ClassCastException before payment
     * starts.
     */
    private void gotoElongPayment(Context context, BridgeData data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 14626, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = data.getBundle();
        bundle.putBoolean("isTeUrlPay", true);
        bundle.putString("orderSerialId", data.getString("orderSerialId"));
        bundle.putString("isDanbao", data.getString("isDanbao"));
        bundle.putString("linkMobile", data.getString("linkMobile"));
        PaymentFramework paymentFramework = new PaymentFramework();
        // A fresh PaymentFramework is made on each call and is given the callback, which reaches
        // this target through HotelPaymentManualTarget.this.
        paymentFramework.startPaymentResult(BusinessLineType.HOTELRESULT, (Activity) context, bundle, 4, new TEPaymentCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPayFinish(Context payContext) {
                if (PatchProxy.proxy(new Object[]{payContext}, this, changeQuickRedirect, false, 14628, new Class[]{Context.class}, Void.TYPE).isSupported) {
                    return;
                }
                HotelPaymentManualTarget.this.gotoTCHotelOrderList(payContext);
            }
        });
    }

    /**
     * Returns with nothing opened when the context is null or the user is not logged in; otherwise
     * it opens the order list with fixed arguments.
     */
    private void gotoTCHotelOrderList(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14627, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        if (User.getInstance().isLogin()) {
            HotelUtils.gotoOrderList(context, "0", "true", "false", false);
        }
    }

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (PatchProxy.proxy(new Object[]{context, bridgeData}, this, changeQuickRedirect, false, 14625, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        super.actEvent(context, bridgeData);
        gotoElongPayment(context, bridgeData);
    }
}
