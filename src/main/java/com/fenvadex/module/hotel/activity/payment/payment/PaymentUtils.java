/*
 * Runs the hotel payment hand-off: requestPayInfo stores the order's arguments in static fields
 * and asks the server for pay info, responseCallback parses the reply, and startPayment builds a
 * PaymentReq and opens the PaymentFramework cashier. Results come back through the cashier's
 * Callback, which forwards to HotelOrderActivity or the stored IHalfPayInterface. When the reply
 * has no half-screen cashier data, results can also arrive as an EventBus HotelPayResultEvent.
 * Both result paths log a payment_callback tracking event, and a jump_payment event is logged just
 * before the cashier opens. State is shared through the singleton and static fields, so
 * requestPayInfo must run before any callback, and a later call overwrites the earlier order's
 * values.
 */
package com.fenvadex.module.hotel.activity.payment.payment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.android.hotelproxy.pay.BusinessLineType;
import com.velralio.android.hotelproxy.pay.PaymentFramework;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.lib.ihotelextra.bean.HotelPayResultEvent;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.velralio.android.hotelproxy.view.dialog.HttpLoadingDialog;
import com.fenvadex.module.hotel.entity.HalfScreenCashier;
import com.fenvadex.module.hotel.entity.HotelOrderPayInfo4TCResp;
import com.fenvadex.module.hotel.entity.HotelOrderPayInfoParam;
import com.fenvadex.module.hotel.entity.HotelOrderPayinfo4TCReq;
import com.fenvadex.module.hotel.entity.PaymentReq;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.qualerel.urlroute.core.action.call.Callback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PaymentUtils {
    /**
     * Robust redirect checked at the top of each method; when PatchProxy reports the call as
     * supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily created by getInstance and reused for every later call.
     */
    private static PaymentUtils instance;
    /**
     * Static fields hold the current order's context. requestPayInfo overwrites them and the
     * callbacks read them after the request returns, so they always describe the most recent
     * request.
     */
    private static Activity activity;
    private static int requestCode;
    private static IHalfPayInterface halfPayInterface;
    private HttpLoadingDialog loadingDialog;
    private static String linkMobile;
    private static String guaranteeType;
    /**
     * Starts as "0" but is reassigned on each requestPayInfo, becoming null if the args map lacks
     * the key.
     */
    private static String isFromOrderList = "0";
    private static String instalmentSelected;
    private static boolean invoicePayMode;
    private static String payType;
    private static String orderSerialId;
    private static String orderMemberId;
    private static String extendOrderType;
    /**
     * Selects the tracking category: 0 order list, 1 fill-in page, 2 order detail; any other value
     * is tracked as unknown.
     */
    private int paySource;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static PaymentUtils getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10839, new Class[0], PaymentUtils.class);
        if (result.isSupported) {
            return (PaymentUtils) result.result;
        }
        if (instance == null) {
            instance = new PaymentUtils();
        }
        return instance;
    }

    /**
     * Records the order context, builds a HotelOrderPayinfo4TCReq and sends it to either the
     * invoice or the normal pay-info API. The reply is handled asynchronously by responseCallback.
     * args values are strings; "1" is the only true value for isInvoicePay and chooseDiscountCard.
     */
    public void requestPayInfo(Activity currentActivity, HashMap<String, String> args, int requestCode,
                               IHalfPayInterface payInterface, int source) {
        if (PatchProxy.proxy(new Object[]{currentActivity, args, new Integer
                (requestCode), payInterface, new Integer(source)}, this, changeQuickRedirect, false,
                10840, new Class[]{Activity.class, HashMap.class, Integer.TYPE, IHalfPayInterface.class,
                        Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new dialog is bound to this activity on every request, so showLoading and
        // dismissLoading act on the current screen.
        this.loadingDialog = new HttpLoadingDialog(currentActivity, R.style
                .ih_MyLoadingDialogStyle);
        activity = currentActivity;
        PaymentUtils.requestCode = requestCode;
        halfPayInterface = payInterface;
        paySource = source;
        linkMobile = args.get("linkMobile");
        guaranteeType = args.get("isDanbao");
        isFromOrderList = args.get("isFromOrderList");
        String val = args.get("isInvoicePay");
        instalmentSelected = args.get("instalmentSelected");
        String payInfo = args.get("payInfo");
        // "1" gives true; "0", an empty string or a missing key all give false.
        invoicePayMode = HotelUtils.isNotEmpty(val) && val.equals("1");
        String discountVal = args.get("chooseDiscountCard");
        boolean chooseDiscount = HotelUtils.isNotEmpty(discountVal) && discountVal.equals("1");
        orderSerialId = args.get("orderSerialId");
        payType = args.get("payType");
        orderMemberId = args.get("orderMemberId");
        extendOrderType = args.get("extendOrderType");
        String discountMoney = args.get("discountMoney");
        HotelOrderPayinfo4TCReq req = new HotelOrderPayinfo4TCReq();
        req.setOrderSerialId(orderSerialId);
        req.setMobile(linkMobile);
        req.setNewPaymentFlow(true);
        req.setPaySource(paySource);
        // Member, extend-order type and order-member ids are only sent for a logged-in user.
        if (User.getInstance().isLogin()) {
            req.setMemberId(User.getInstance().getMemberId());
            req.setExtendOrderType(extendOrderType);
            req.setOrderMemberId(orderMemberId);
        }
        // An empty or missing selection sends 0; a non-empty value must be a decimal integer,
        // since it is parsed with Integer.parseInt.
        int instalment = 0;
        if (!TextUtils.isEmpty(instalmentSelected)) {
            instalment = Integer.parseInt(instalmentSelected);
        }
        req.setInstalmentSelected(instalment);
        // The discount amount is only sent when the card was chosen, so discountMoney is ignored
        // otherwise.
        if (chooseDiscount) {
            req.setChooseDiscountCard(true);
            req.setDiscountMoney(discountMoney);
        }

        // fastjson turns the request bean into a JSONObject so extra keys can be added that the
        // bean does not declare.
        JSONObject paramObj = (JSONObject) JSON.toJSON(req);
        RequestOption option = new RequestOption();
        option.setBeanClass(StringResponse.class);
        if (!TextUtils.isEmpty(payInfo)) {
            // payInfo arrives as a JSON string and is nested as an object, not as a quoted string.
            paramObj.put("payInfo", JSON.parseObject(payInfo));
        }
        // Invoice payments go to a different API and may carry an integer payType; normal payments
        // ignore payType here.
        if (invoicePayMode) {
            if (!TextUtils.isEmpty(payType)) {
                paramObj.put("payType", Integer.parseInt(payType));
            }
            option.setHusky(HotelAPI.GET_HOTEL_INVOICE_PAYINFO);
        } else {
            option.setHusky(HotelAPI.GET_HOTEL_ORDER_PAYINFO);
        }
        option.setJsonParam(paramObj);
        RequestOption request = option.process();
        // Dialog display is requested so onTaskReady shows the loading dialog.
        RequestExecutor.create(request, responseCallback).setShowDialog(true);
    }

    /**
     * Network callbacks for the pay-info request. Every ending dismisses the loading dialog, and
     * only a reply that parses to a JSON object reaches startPayment.
     */
    public IResponseCallback responseCallback = new IResponseCallback() {
        @Override
        public void onTaskPost(ElongRequest request, IResponse<?> response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false,
                    10848, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissLoading();
            JSONObject resultJSON = null;
            try {
                if (response != null) {
                    // The content is a StringResponse because requestPayInfo set that bean class;
                    // a null response leaves resultJSON null.
                    resultJSON = (JSONObject) JSON.parse(((StringResponse) response).getContent());
                }
            } catch (JSONException e) {
                // Unparseable content ends the flow with the no-pay-info toast.
                ToastUtil.showText("抱歉，未获取到支付信息，请稍后再试.");
                return;
            }
            if (resultJSON == null) {
                ToastUtil.showText("抱歉，未获取到支付信息，请稍后再试.");
                return;
            }
            startPayment(resultJSON);
        }

        @Override
        public void onTaskReady(ElongRequest request) {
            if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 10847,
                    new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only requests flagged to show a dialog open the loading view.
            if (request.isShowDialog()) {
                showLoading();
            }
        }

        @Override
        public void onTaskDoing(ElongRequest request) {

        }


        @Override
        public void onTaskCancel(ElongRequest request) {
            if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 10849,
                    new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
                return;
            }
            // A cancelled request just closes the dialog, with no toast.
            dismissLoading();
        }

        @Override
        public void onTaskError(ElongRequest request, NetFrameworkError error) {
            if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false,
                    10851, new Class[]{ElongRequest.class, NetFrameworkError.class}, Void.TYPE)
                    .isSupported) {
                return;
            }
            dismissLoading();
            // Network errors and timeouts show the same busy-network toast.
            ToastUtil.showText("网络繁忙，稍后再试");

        }

        @Override
        public void onTaskTimeoutMessage(ElongRequest request) {
            if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 10850,
                    new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
                return;
            }
            dismissLoading();
            ToastUtil.showText("网络繁忙，稍后再试");
        }
    };

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An already visible dialog is left alone so it is not shown twice.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // Any exception from show is swallowed so the request continues without a dialog.
        try {
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    public void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissal also requires a stored activity, which only exists once requestPayInfo has
        // run.
        if (activity != null && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Converts the reply into HotelOrderPayInfo4TCResp and, if it has no error flag and carries
     * order pay params, builds the cashier request and starts the payment; otherwise it shows the
     * no-pay-info toast.
     */
    public void startPayment(JSONObject resultJSON) {
        if (PatchProxy.proxy(new Object[]{resultJSON}, this, changeQuickRedirect, false, 10843,
                new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resultJSON == null) {
            ToastUtil.showText("抱歉，未获取到支付信息，请稍后再试.");
            return;
        }
        HotelOrderPayInfo4TCResp hotelOrderPayInfo = JSON.toJavaObject(resultJSON, HotelOrderPayInfo4TCResp.class);
        if (hotelOrderPayInfo != null && !hotelOrderPayInfo.isError() && hotelOrderPayInfo.getOrderPayInfoParams() != null) {
            HotelOrderPayInfoParam orderPayInfoParam = hotelOrderPayInfo.getOrderPayInfoParams();
            PaymentReq paymentEntity = new PaymentReq();
            // The serial id fills both the order id and the serial id of the payment request.
            paymentEntity.setOrderId(orderSerialId);
            paymentEntity.setOrderSerialId(orderSerialId);
            paymentEntity.setTotalAmount(orderPayInfoParam.getTotalAmoutPrice());
            paymentEntity.setMemberId(User.getInstance().getMemberId());
            // Order origin 0 tags the payment as "jiudian"; any other origin, such as 1, tags it
            // as "guojijiudian".
            paymentEntity.setProjectTag(hotelOrderPayInfo.getOrderOrigin() == 0 ? "jiudian" : "guojijiudian");
            paymentEntity.setGoodsName(orderPayInfoParam.getHotelName());
            // Invoice payments describe the goods by room type, and others by hotel name.
            if (invoicePayMode) {
                paymentEntity.setGoodsDesc(orderPayInfoParam.getRoomType());
            } else {
                paymentEntity.setGoodsDesc(orderPayInfoParam.getHotelName());
                if (!TextUtils.isEmpty(guaranteeType)) {
                    paymentEntity.setHotelGuanranteeType(guaranteeType);
                }
            }
            if (!TextUtils.isEmpty(guaranteeType)) {
                paymentEntity.setHotelGuanranteeType(guaranteeType);
            }
            paymentEntity.setPayInfo(hotelOrderPayInfo.getPayInfo());
            paymentEntity.setExtendOrderType(extendOrderType);
            paymentEntity.setOrderMemberId(User.getInstance().getMemberId());
            paymentEntity.setBatchOrderId(orderPayInfoParam.getBatchOrderId());
            // True only for a numeric selection above 0: "3" gives true, while "0" or empty gives
            // false and no instalment pay type is set.
            boolean instalmentChosen = !TextUtils.isEmpty(instalmentSelected)
                    && Integer.parseInt(instalmentSelected) > 0;
            if (instalmentChosen) {
                paymentEntity.setSelectPayType("elaliinstalmentpay"); //为elaliinstalmentpay代表分期付。
            }
            PaymentFramework paymentFramework = new PaymentFramework();
            Bundle bundle = new Bundle();
            // The cashier receives the payment request as a JSON string plus flags read from the
            // pay-info reply and the stored request context.
            bundle.putString("paymentInfo", JSON.toJSONString(paymentEntity));
            bundle.putString("payType", hotelOrderPayInfo.getPayType());
            bundle.putString("isFromOrderList", isFromOrderList);
            // True only for an instalment selection above 0, matching the request.
            bundle.putBoolean("isInstallments", instalmentChosen);
            bundle.putInt("requestCode", requestCode);
            final HalfScreenCashier mHalfScreenCashier = hotelOrderPayInfo.getHalfScreenCashier();
            // With half-screen data the cashier gets an isHalf flag; without it this instance
            // subscribes to EventBus so a HotelPayResultEvent can report the result. The
            // isRegistered check keeps repeated payments from registering twice.
            if (mHalfScreenCashier != null) {
                boolean isHalfScreen = mHalfScreenCashier.isHalfScreen();
                bundle.putBoolean("isHalf", isHalfScreen);
            } else if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The jump is tracked before the cashier opens; a null cashier is tracked as isHalf
            // false.
            trackJumpPayment(mHalfScreenCashier);

            paymentFramework.startPaymentResult(BusinessLineType.HOTELRESULT, activity,
                    bundle, requestCode, new Callback<String>() {
                        @Override
                        public void onSuccess(String resultJson) {
                            if (PatchProxy.proxy(new Object[]{resultJson}, this,
                                    changeQuickRedirect, false, 10852, new Class[]{String.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            // The result goes to HotelOrderActivity when that started the flow,
                            // otherwise to the stored interface if one was given; it is then
                            // tracked as a half-screen result.
                            if (getActivity() instanceof HotelOrderActivity) {
                                ((HotelOrderActivity) getActivity()).handleHalfPayCallBack
                                        (resultJson);
                            } else if (getHalfPayInterface() != null) {
                                getHalfPayInterface().onResult(resultJson);
                            }

                            notifyPayResult(PaymentUtils.this, resultJson, true);
                        }
                    });
        } else {
            ToastUtil.showText("抱歉，未获取到支付信息，请稍后再试.");
        }

    }

    /**
     * greenrobot EventBus delivers HotelPayResultEvent here on the main thread. Unregistering
     * first means each registration handles one event. The result and pay type are rewrapped in
     * the same JSON shape the cashier callback uses, so trackPaymentCallback can parse both, and
     * they are tracked with isHalf false.
     */
    public void onEventMainThread(HotelPayResultEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this,
                changeQuickRedirect, false, 10844, new Class[]{HotelPayResultEvent.class},
                Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().unregister(this);
        int result = event.getResult();
        String payType = event.getPayType();
        JSONObject data = new JSONObject();
        data.put("resultType", result);
        data.put("payType", payType);
        trackPaymentCallback(data.toJSONString(), false);
    }

    /**
     * Static entry that forwards to the private tracker on the given instance, used from the
     * cashier callback.
     */
    public static void notifyPayResult(PaymentUtils obj, String resultJson, boolean isHalf) {
        obj.trackPaymentCallback(resultJson, isHalf);
    }

    /**
     * Parses resultJson, which must be a JSON object with resultType and payType keys, and logs a
     * payment_callback action under the category chosen by paySource.
     */
    private void trackPaymentCallback(String resultJson, boolean isHalf) {
        if (PatchProxy.proxy(new Object[]{resultJson, new Byte(isHalf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10845, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(resultJson);
        String resultType = jsonObject.getString("resultType");
        String payType = jsonObject.getString("payType");
        HotelTrackEntity pageTrackEntity = new HotelTrackEntity();
        switch (paySource) {
            case 0:
                // Categories: order list page, domestic hotel fill-in page, domestic hotel order
                // detail page, unknown.
                pageTrackEntity.category = "订单列表页";
                break;
            case 1:
                pageTrackEntity.category = "国内酒店-填写页";
                break;
            case 2:
                pageTrackEntity.category = "国内酒店-订单详情页";
                break;
            default:
                pageTrackEntity.category = "未知";
        }
        pageTrackEntity.label = "payment_callback";
        Map<String, Object> trackValues = new HashMap<>();
        trackValues.put("orderId", orderSerialId);
        // payChannel is 0 for invoice payments and 1 for normal ones.
        trackValues.put("payChannel", invoicePayMode ? 0 : 1);
        trackValues.put("payType", payType);
        trackValues.put("isHalf", isHalf);
        // result is only added when resultType is present, parsed as an int; for example
        // resultType "1" stores result 1.
        if (!TextUtils.isEmpty(resultType)) {
            trackValues.put("result", Integer.parseInt(resultType));
        }

        // The map is serialized with Gson into the entity's value string.
        pageTrackEntity.value = new Gson().toJson(trackValues);
        HotelTCTrackTools.trackActionEntityWithContext(activity, pageTrackEntity);
    }

    /**
     * Logs a jump_payment click with the order id, pay channel and whether the half-screen cashier
     * is used.
     */
    private void trackJumpPayment(HalfScreenCashier halfScreenCashier) {
        if (PatchProxy.proxy(new Object[]{halfScreenCashier}, this, changeQuickRedirect, false, 10846, new Class[]{HalfScreenCashier.class}, Void.TYPE).isSupported) {
            return;
        }
        HotelTrackEntity pageTrackEntity = new HotelTrackEntity();
        switch (paySource) {
            case 0:
                pageTrackEntity.category = "订单列表页";
                break;
            case 1:
                pageTrackEntity.category = "国内酒店-填写页";
                break;
            case 2:
                pageTrackEntity.category = "国内酒店-订单详情页";
                break;
            default:
                pageTrackEntity.category = "未知";
        }
        pageTrackEntity.label = "jump_payment";
        Map<String, Object> trackValues = new HashMap<>();
        trackValues.put("orderId", orderSerialId);
        trackValues.put("payChannel", invoicePayMode ? 0 : 1);
        // With no half-screen data the jump is recorded as a full-screen one.
        if (halfScreenCashier != null) {
            trackValues.put("isHalf", halfScreenCashier.isHalfScreen());
        } else {
            trackValues.put("isHalf", false);
        }
        pageTrackEntity.value = new Gson().toJson(trackValues);
        HotelTCTrackTools.trackClickEntityWithActivityPage(activity, pageTrackEntity);
    }

    /**
     * Returns the activity stored by the last requestPayInfo; the cashier callback uses it to
     * choose where the result goes.
     */
    public static Activity getActivity() {
        return activity;
    }

    /**
     * Returns the interface stored by the last requestPayInfo, or null if none was passed.
     */
    public static IHalfPayInterface getHalfPayInterface() {
        return halfPayInterface;
    }
}
