/*
 * Starts payment from a hotel order detail screen and derives order-based values such as the
 * payment rule text. pay forwards to startPayment, which sends an international guaranteed order
 * to a cashier-URL lookup through VouchPayUtil. Every other order goes through
 * PaymentUtils.requestPayInfo with a parameter map, followed by registering PAY_REQUEST_CODE with
 * the handler. Results from that path reach OrderDetailMethodCallHandler.onPaymentResult as
 * remapped codes, while the cashier path reports only through toasts. All state comes from the
 * constructor, and each method first lets PatchProxy supply a replacement result, returning early
 * when one is supported.
 */
package com.fenvadex.module.hotel.payment;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.activity.hotelorder.VouchPayUtil;
import com.fenvadex.module.hotel.activity.payment.payment.IHalfPayInterface;
import com.fenvadex.module.hotel.activity.payment.payment.PaymentUtils;
import com.fenvadex.module.hotel.entity.AdditionProductDetail;
import com.fenvadex.module.hotel.entity.HotelOrderDetailsTEResp;
import com.fenvadex.module.hotel.entity.OrderInsurance;
import com.fenvadex.module.hotel.plugins.handler.OrderDetailMethodCallHandler;
import com.fenvadex.module.hotel.utils.DateTimeUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class HotelOrderDetailsFuctionPayment {

    /**
     * Static field that PatchProxy consults on every method entry; the numeric id passed alongside
     * it picks out which method is being intercepted.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Activity activity;
    private static final String CURRENCY_SYMBOL = "¥";
    private final String bookMobile;
    /**
     * The same code is given to PaymentUtils and then registered with the handler, so both sides
     * refer to one payment flow.
     */
    public static final int PAY_REQUEST_CODE = 10024;
    public static final int CASHIER_REQUEST_CODE = 10020;
    private final HotelOrderDetailsTEResp orderResp;
    private final int payCountDownLeftTime;
    private String payInfo;

    public HotelOrderDetailsFuctionPayment(Activity activity, String bookMobile, String payInfo, HotelOrderDetailsTEResp resp, int payCountDownLeftTime) {

        this.activity = activity;
        this.bookMobile = bookMobile;
        this.orderResp = resp;
        this.payInfo = payInfo;
        this.payCountDownLeftTime = payCountDownLeftTime;
    }

    /**
     * Scans the addition products in list order and returns the amount of the first non-null entry
     * that has an amount and is flagged addition-free; the break ignores later matches, e.g. [paid
     * 30, free 20, free 50] gives 20.0, and a null or empty list gives 0.0.
     */
    private double getAdditionFreeAmount(HotelOrderDetailsTEResp bookingInfo) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bookingInfo}, this, changeQuickRedirect, false, 14329,
                new Class[]{HotelOrderDetailsTEResp.class}, double.class);
        if (patchResult.isSupported) {
            return (Double) patchResult.result;
        }

        double insuranePrice = 0.0;
        List<AdditionProductDetail> additionProducts = bookingInfo.addtionProductDetailList;
        if (additionProducts != null && additionProducts.size() > 0) {
            for (int i = 0; i < additionProducts.size(); i++) {
                AdditionProductDetail additionProduct = additionProducts.get(i);
                if (additionProduct != null && additionProduct.getProductAmount() != null && additionProduct.isAdditionFree()) {
                    insuranePrice = additionProduct.getProductAmount()
                            .doubleValue();
                    break;
                }
            }
        }
        return insuranePrice;
    }

    /**
     * Every insurance is checked with no break, so when several share the requested type the last
     * one wins, e.g. types [1 at 10, 2 at 15, 1 at 12] with type 1 gives 12.0; no match or an
     * empty list gives 0.0.
     */
    private double getInsurancePrice(HotelOrderDetailsTEResp bookingInfo, int type) {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{bookingInfo, type}, this, changeQuickRedirect, false, 14328,
                new Class[]{HotelOrderDetailsTEResp.class, int.class}, double.class);
        if (patchResult.isSupported) {
            return (Double) patchResult.result;
        }
        double insuranePrice = 0.0;
        List<OrderInsurance> insurances = bookingInfo.insuranceList;

        if (insurances != null && insurances.size() > 0) {
            for (OrderInsurance insurance : insurances) {
                if (type == insurance.insuranceType) {
                    insuranePrice = insurance.insurancePrice.doubleValue();
                }
            }
        }
        return insuranePrice;
    }

    private int getStayDays() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14327, new Class[0],
                int.class);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Night count is whatever DateTimeUtils.getDaysBetween reports for the parsed arrive and
        // leave dates, narrowed from long to int.
        long days = DateTimeUtils.getDaysBetween(HotelUtils.parseDate(orderResp.ArriveDate), HotelUtils.parseDate(orderResp.LeaveDate));
        return (int) days;
    }

    private boolean isVouchPay() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14326, new Class[0],
                boolean.class);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Guaranteed only when Payment is 0 and VouchMoney is present and above zero; Payment 0
        // with VouchMoney null or 0 counts as not guaranteed.
        return orderResp.Payment == 0 && orderResp.VouchMoney != null && orderResp.VouchMoney.doubleValue() > 0;
    }

    private void startPayment(final OrderDetailMethodCallHandler methodCallHandler) {

        if (PatchProxy.proxy(new Object[]{methodCallHandler}, this, changeQuickRedirect, false, 14324,
                new Class[]{OrderDetailMethodCallHandler.class}, void.class).isSupported) {
            return;
        }
        // Without order data no parameters can be built, so a failure toast is shown and no
        // request is made.
        if (orderResp == null) {
            DialogUtils.showToast(activity, "支付失败", true);
            return;
        }
        // Value sent as isDanbao: "1" for a guaranteed order, "2" for any other.
        String isDanba = "2"; // 2代表非担保
        if (isVouchPay()) {
            isDanba = "1"; //担保
        }
        // Both conditions are needed for the cashier flow; a domestic guaranteed order still takes
        // the PaymentUtils path, just with isDanbao "1".
        if (orderResp.internationalOrder && isVouchPay()) {
            requestCashierUrl();
        } else {
            HashMap<String, String> payParams = new HashMap<>();
            payParams.put("orderSerialId", String.valueOf(orderResp.OrderNo));
            payParams.put("linkMobile", bookMobile);
            payParams.put("isDanbao", isDanba);
            payParams.put("payInfo", payInfo);
            payParams.put("isNewPaymentFlow", String.valueOf(orderResp.isNewPaymentFlow));
            PaymentUtils.getInstance().requestPayInfo(activity, payParams, PAY_REQUEST_CODE, new IHalfPayInterface() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(String result) {

                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14331,
                            new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    JSONObject resultData = JSONObject.parseObject(result);
                    String resultType = resultData.getString("resultType");
                    // 将结果类型 0、1 转换为 -1、-2 再交给回调
                    if (!TextUtils.isEmpty(resultType)) {
                        // Values other than 0 and 1 pass through unchanged, e.g. "3" stays 3; a
                        // missing or empty resultType produces no callback at all.
                        int type = Integer.parseInt(resultType);
                        if (type == 0) {
                            type = -1;
                        } else if (type == 1) {
                            type = -2;
                        }
                        methodCallHandler.onPaymentResult(type);
                    }

                }
            }, 2);
            // Registered only on this branch, right after the request is issued; the cashier-URL
            // branch never registers a request code.
            methodCallHandler.register(PAY_REQUEST_CODE);
        }
    }

    /**
     * PrepayRule wins only for Payment 1 with a non-empty rule; otherwise VouchRule is used when
     * non-empty, even for a prepay order whose PrepayRule is empty, and an empty string comes back
     * when neither applies.
     */
    public String getPayRule() {

        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14330, new Class[0],
                String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (1 == orderResp.Payment && !StringUtils.isEmpty(orderResp.PrepayRule)) {
            return orderResp.PrepayRule;
        } else if (!StringUtils.isEmpty(orderResp.VouchRule)) {
            return orderResp.VouchRule;
        } else {
            return "";
        }
    }

    /**
     * Looks up a cashier URL by order number; the callbacks run later and never touch the
     * method-call handler, so the outcome shows up only as a page jump or a toast.
     */
    private void requestCashierUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14325, new Class[0], void.class).isSupported) {
            return;
        }

        new VouchPayUtil(orderResp.OrderNo + "", new VouchPayUtil.AppCashierUrlCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTaskTimeOut(ElongRequest requestElongExce) {
                if (PatchProxy.proxy(new Object[]{requestElongExce}, this, changeQuickRedirect, false, 14334,
                        new Class[]{ElongRequest.class}, void.class).isSupported) {
                    return;
                }
                // Timeout and network error show the same network-error toast.
                ToastUtil.showTextWithContext(activity, "网络错误!");
            }

            @Override
            public void onTaskPost(ElongRequest request, IResponse<?> response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 14332,
                        new Class[]{ElongRequest.class, IResponse.class}, void.class).isSupported) {
                    return;
                }

                JSONObject returnObj = null;
                // The response is read as a StringResponse; a null response or content that fails
                // JSON parsing ends silently, with no toast.
                if (response != null) {
                    try {
                        returnObj = (JSONObject) JSONObject
                                .parse(((StringResponse) response).getContent());
                    } catch (JSONException e) {
                        return;
                    }
                }

                if (returnObj == null) {
                    return;
                }

                // When IsError is set, the server's ErrorMessage is shown, falling back to the
                // network-error text if it is empty.
                if (returnObj.getBoolean("IsError")) {
                    String errorMsg = returnObj.getString("ErrorMessage");
                    ToastUtil.showTextWithContext(activity, TextUtils.isEmpty(errorMsg) ? "网络错误!" : errorMsg);
                } else {
                    String cashierUrl = returnObj.getString("cashierUrl");
                    boolean isInternationalOrder = returnObj.getBoolean("internationalOrder");
                    int payment = returnObj.getInteger("payment");
                    // The cashier page opens only when the server confirms all three conditions.
                    // Otherwise, or when the jump throws, a payment failure toast is shown.
                    if (!TextUtils.isEmpty(cashierUrl) && payment == 0 && isInternationalOrder) {
                        try {
                            HotelJumpUtils.jumpToUrl(activity, cashierUrl);
                            return;
                        } catch (Exception e) {
                        }
                    }
                    ToastUtil.showTextWithContext(activity, "支付失败");

                }
            }

            @Override
            public void onTaskError(ElongRequest requestElongExce, NetFrameworkError error) {
                if (PatchProxy.proxy(new Object[]{requestElongExce, error}, this, changeQuickRedirect, false, 14333,
                        new Class[]{ElongRequest.class, NetFrameworkError.class}, void.class).isSupported) {
                    return;
                }

                ToastUtil.showTextWithContext(activity, "网络错误!");
            }
        }).requestCashierUrl();
    }

    public void pay(OrderDetailMethodCallHandler methodCallHandler) {
        if (PatchProxy.proxy(new Object[]{methodCallHandler}, this, changeQuickRedirect, false, 14323,
                new Class[]{OrderDetailMethodCallHandler.class}, void.class).isSupported) {
            return;
        }
        // Public entry point; all branching happens in startPayment.
        startPayment(methodCallHandler);
    }

}
