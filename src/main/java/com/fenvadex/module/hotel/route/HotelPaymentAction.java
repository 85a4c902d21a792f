/*
 * Route handler for the hotel/payment URL: it reads a payment package and two flags from the
 * incoming bundle and opens one of three payment screens. Installments are checked first, then
 * half-screen. Both go through the HotelPaymentService looked up from ServiceCenter, which
 * receives a fresh bundle and the caller's callback. Every other case forwards the whole original
 * bundle to the inner fullScreenPayment route, using requestCode as the jump code.
 */
package com.fenvadex.module.hotel.route;

import android.os.Bundle;

import com.velralio.android.hotelcontainer.route.base.BaseHotelIcall;
import com.velralio.base.service.ServiceCenter;
import com.fenvadex.lib.ihotelextra.service.HotelPaymentService;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(project = "hotel", module = "payment", visibility = Visibility.OUTER)
public class HotelPaymentAction extends BaseHotelIcall<String> {

    @Override
    public void actCall(Invoker invoker, BridgeData data, Call callback) {
        Bundle bundle = data.getBundle();
        // 支付包
        String paymentInfo = bundle.getString("paymentInfo");

        // 是否为半屏页面
        boolean isHalf = bundle.getBoolean("isHalf");
        // A missing isInstallments or isHalf reads as false, so a bundle with neither flag falls
        // through to the full-screen route.
        boolean isInstallments = bundle.getBoolean("isInstallments", false);

        // getInt yields 0 when requestCode is absent, and that 0 becomes the jump code of the
        // full-screen route.
        int requestCode = bundle.getInt("requestCode");

        // Only paymentInfo is copied, so the service paths never see isHalf, isInstallments or
        // requestCode.
        Bundle newBundle = new Bundle();
        newBundle.putString("paymentInfo", paymentInfo);

        HotelPaymentService paymentService = (HotelPaymentService) ServiceCenter
                .getService(HotelPaymentService.class.getName());
        // When both flags are true, installments wins. If the service lookup returns null, neither
        // service branch opens anything or touches the callback.
        if (isInstallments) {
            if (paymentService != null) {
                paymentService.gotoPayment(invoker.getContext(), newBundle, callback);
            }
        } else if (isHalf) {
            if (paymentService != null) {
                paymentService.goToHalfScreenPayment(invoker.getContext(), newBundle, callback);
            }
        } else {
            // This path passes the original bundle unchanged and does not use the callback.
            URLBridge.createInnerRouter("hotel", "fullScreenPayment").setBundle(bundle).setJumpCode(requestCode).open(invoker.getContext());

        }

    }
}
