/*
 * Starts payment of an invoice for an order by building a parameter map and handing it to
 * PaymentUtils.requestPayInfo with INVOICE_REQUEST_CODE. The JSON result arrives asynchronously in
 * the callback, which remaps resultType and passes it to
 * OrderDetailMethodCallHandler.onPaymentResult.
 */
package com.fenvadex.module.hotel.payment;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelproxy.common.URLNativeH5Imp;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.android.hotelproxy.common.interfaces.URLNativeH5;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.activity.payment.payment.IHalfPayInterface;
import com.fenvadex.module.hotel.activity.payment.payment.PaymentUtils;
import com.fenvadex.module.hotel.entity.HotelOrderDetailsTEResp;
import com.fenvadex.module.hotel.plugins.handler.OrderDetailMethodCallHandler;

import java.util.HashMap;

public class HotelOrderDetailsInvoicePayment {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Activity activity;
    /**
     * Request code that identifies this invoice payment to PaymentUtils.
     */
    public static final int INVOICE_REQUEST_CODE = 9;
    private final URLNativeH5 nativeH5;
    private final HotelOrderDetailsTEResp orderResp;

    public HotelOrderDetailsInvoicePayment(Activity activity, HotelOrderDetailsTEResp resp) {
        this.activity = activity;
        orderResp = resp;
        nativeH5 = new URLNativeH5Imp();
    }

    public void startInvoicePayment(final OrderDetailMethodCallHandler handler) {
        if (PatchProxy.proxy(new Object[]{handler}, this, changeQuickRedirect, false, 14335,
                new Class[]{OrderDetailMethodCallHandler.class}, void.class).isSupported) {
            return;

        }
        // Unlike order payment, the contact number comes from claimPhone, the request is flagged
        // as an invoice payment with a callBack return type, and the new payment flow is always
        // "true".
        HashMap<String, String> payParams = new HashMap<>();
        payParams.put("orderSerialId", orderResp.OrderNo + "");
        payParams.put("linkMobile", orderResp.claimPhone);
        payParams.put("backType", "callBack");
        payParams.put("isInvoicePay", "1");
        payParams.put("isNewPaymentFlow", "true");
        // Member id and extendOrderType are added only for a logged-in user; a guest sends only
        // the order-level parameters.
        if (User.getInstance().isLogin()) {
            payParams.put("extendOrderType", "0");
            payParams.put("orderMemberId", User.getInstance().getMemberId());
        }
        // payType carries the order's Payment number as a string.
        payParams.put("payType", orderResp.Payment + "");
        PaymentUtils.getInstance().requestPayInfo(activity, payParams, INVOICE_REQUEST_CODE, new IHalfPayInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(String result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14336,
                        new Class[]{String.class}, void.class).isSupported) {
                    return;

                }
                JSONObject resultData = JSON.parseObject(result);
                String resultType = resultData.getString("resultType");
                // 将结果类型 0、1 转换为 -1、-2 再交给回调
                if (!TextUtils.isEmpty(resultType)) {
                    // Any value other than 0 and 1 passes through unchanged; an empty resultType
                    // triggers no callback, and no request code is registered with the handler
                    // here.
                    int type = Integer.parseInt(resultType);
                    if (type == 0) {
                        type = -1;
                    } else if (type == 1) {
                        type = -2;
                    }
                    handler.onPaymentResult(type);
                }
            }
        }, 2);
    }
}
