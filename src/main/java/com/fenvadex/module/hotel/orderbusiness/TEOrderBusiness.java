/*
 * Dispatches order-list actions (cancel, delete, pay, view detail, extra actions, comment) for
 * hotel orders by routing each to a page or to a JSON network call. Each public entry point first
 * stores the activity and order in fields, and the response callbacks read those fields later
 * instead of their own parameters. The string "isNewSys" in the order's extendData picks the path:
 * "1" leads to the Flutter cancel page, the orderId-based delete call, the comment page and the
 * new payment flow. Every network call goes through sendRequest with a ResponseResult subclass
 * that overrides only onTaskPost. The pay path chains two requests: pay info first, then either a
 * cashier URL lookup or the payment helper.
 */
package com.fenvadex.module.hotel.orderbusiness;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.android.hotelproxy.common.URLbridgeMethod;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.dp.android.elong.RouteConfig;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hotelorder.VouchPayUtil;
import com.fenvadex.module.hotel.activity.myelong.MyElongHotelCommentFillinActivity;
import com.fenvadex.module.hotel.activity.payment.payment.PaymentUtils;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.entity.HotelOrderPayInfo4TCResp;
import com.fenvadex.module.hotel.entity.HotelOrderPayinfo4TCReq;
import com.fenvadex.module.hotel.entity.resbody.GetHotelCancelOrderReasonResBody;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.fendarel.OrderAction;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;
import java.util.HashMap;

public class TEOrderBusiness extends OrderAction {

    /**
     * 上次按下的时间
     */
    public static long mLastOnClickTime = 0;
    public URLbridgeMethod urLbridgeMethod = new URLbridgeMethod();
    /**
     * Shared state that every entry point overwrites with its arguments. A second action started
     * on the same instance before a response arrives replaces the activity and order the pending
     * callback will use.
     */
    BaseActivity activity;
    /**
     * Filled by the cancel-reason response. It is replaced wholesale on each reply, including with
     * an empty or null list.
     */
    ArrayList<GetHotelCancelOrderReasonResBody.ReasonList> mCancelOrderReasonList;
    private OrderCombObject orderCombObject;

    @Override
    public <T extends com.qualerel.android.component.activity.BaseActivity> void cancel(final T activity, final OrderCombObject order) {
        this.activity = activity;
        this.orderCombObject = order;
        if (order.extendData != null) {
            String isNewSys = order.extendData.get("isNewSys");
            if (!TextUtils.isEmpty(isNewSys) && isNewSys.equals("1")) {//tc订单取消
                cancelOrderTE(activity);
                return;
            }
        }
        getCancelReason(activity);
    }

    @Override
    public <T extends com.qualerel.android.component.activity.BaseActivity> void delete(final T activity, final OrderCombObject order) {
        this.activity = activity;
        this.orderCombObject = order;
        // Routing happens only inside the dialog callback, once "删除订单" (the second button) is
        // tapped. New-system orders are hidden by their extendData orderId. Type "4", or type "1"
        // tagged "eljiudian", is hidden by card number and orderId. All others go to DELETE_ORDER
        // by serial id.
        DialogUtils.showCancelableDialogWithButtonText(activity,"删除订单记录不等于取消预订","删除后订单记录无法还原和查询，确定删除吗？",
                "点错了","删除订单",true,new TELongDialogInterface.OnClickListener(){
                    @Override
                    public void onClick(int which) {
                        if (which != DialogInterface.BUTTON_NEGATIVE) return;
                        // A null order makes the confirmed dialog do nothing, since each delete
                        // call reads fields of the order.
                        if (order != null) {
                            if (order.extendData != null) {
                                String isNewSys = order.extendData.get("isNewSys");
                                if (!TextUtils.isEmpty(isNewSys) && isNewSys.equals("1")) {//tc订单删除，其它删除
                                    deleteOrderET();
                                    return;
                                }
                                if (TextUtils.equals("4", order.extendOrderType) || (TextUtils.equals("1", order.extendOrderType) && TextUtils.equals(order.projectTag, "eljiudian"))) {
                                    elongDeleteOrder(order);//删除掉此订单的隐藏
                                } else {
                                    tcDeleteOrder(order);
                                }
                            } else {
                                if (TextUtils.equals("4", order.extendOrderType) || (TextUtils.equals("1", order.extendOrderType) && TextUtils.equals(order.projectTag, "eljiudian"))) {
                                    elongDeleteOrder(order);//删除掉此订单的隐藏
                                } else {
                                    tcDeleteOrder(order);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public <T extends com.qualerel.android.component.activity.BaseActivity> void pay(final T activity, final OrderCombObject order) {
        this.activity = activity;
        this.orderCombObject = order;
        // Debounces repeated taps: a second pay within one second of the last accepted one is
        // dropped before any request is built.
        if (isWindowLocked()) return;
        GetHotelOrderPayInfo(0, order);
    }

    @Override
    public <T extends BaseActivity> void jumpDetail(T activity, OrderCombObject order) {
        this.activity = activity;
        this.orderCombObject = order;
        // Opens the order's own jumpUrl as an outer route and passes "backToClose" to the invoker.
        // No other order field is used here.
        URLBridge.createOuterRouter(order.jumpUrl).invoke(Invoker.create(activity, "backToClose"));
    }

    @Override
    public <T extends BaseActivity> void jumpExtraAction(String type, T activity, OrderCombObject order) {
        this.activity = activity;
        this.orderCombObject = order;
        // The three checks are independent, but the type strings differ, so at most one branch
        // runs for a given type. The order fields are concatenated into the query string as they
        // are.
        if (TextUtils.equals("chakan", type)) {//查看详情
            URLBridge.createOuterRouter("tctclient://hotel/refundDetail?orderSerialId="
                    + order.orderSerialId + "&orderMemberId=" + order.orderMemberId + "&extendOrderType=" + order.extendOrderType
                    + "&projectTag=jiudian").open(activity);
        }
        if (TextUtils.equals("shenqingtuikuan", type)) {//申请退款
            URLBridge.createOuterRouter("tctclient://hotel/orderRefundApply?orderserialID="
                    + order.orderSerialId + "&orderMemberId=" + order.orderMemberId + "&extendOrderType=" + order.extendOrderType
                    + "&isFromOrderList=1").open(activity);
        }
        if (TextUtils.equals("danbao", type)) {//担保支付
            // Guarantee payment goes through pay(), so it is also subject to the one-second tap
            // lock.
            pay(activity, order);
        }
    }

    @Override
    public <T extends com.qualerel.android.component.activity.BaseActivity> void comment(final T activity, final OrderCombObject order) {
        this.activity = activity;
        this.orderCombObject = order;
        // Only new-system orders are routed to the comment page. For any other order, or when
        // extendData is null, the method returns without doing anything.
        if (order.extendData != null) {
            String isNewSys = order.extendData.get("isNewSys");
            if (!TextUtils.isEmpty(isNewSys) && isNewSys.equals("1")) {//tc订单点评
                gotoCommentET();
                return;
            }
        }
    }

    /**
     * Returns false and records the time when more than 1000 ms have passed since the last
     * accepted call. Otherwise it returns true without moving the timestamp. Example: accepted at
     * 5000 ms, then a call at 5600 gives 600 and is locked, and a call at 6001 gives 1001 and is
     * accepted. The field is static, so the lock is shared by all instances.
     */
    public boolean isWindowLocked() {
        long current = SystemClock.elapsedRealtime();
        if (current - mLastOnClickTime > 1000) {
            mLastOnClickTime = current;
            return false;
        } else {
            return true;
        }
    }

    private void gotoCommentET() {
        // Every comment field is copied from extendData by key. A missing key puts null into the
        // JSON rather than failing.
        if (orderCombObject != null && orderCombObject.extendData != null) {
            try {
                Intent intent = new Intent(activity, MyElongHotelCommentFillinActivity.class);
                final JSONObject commentData = new JSONObject();
                commentData.put("HotelId", orderCombObject.extendData.get("HotelId"));
                commentData.put("HotelName", orderCombObject.extendData.get("HotelName"));
                // The comment page receives the extendData "orderId" under the key "OrderID".
                // Other keys keep their extendData spelling.
                commentData.put("OrderID", orderCombObject.extendData.get("orderId"));//订单号
                commentData.put("roomTypeName", orderCombObject.extendData.get("roomTypeName"));
                commentData.put("orderFromCode", orderCombObject.extendData.get("orderFromCode"));
                commentData.put("businessType", orderCombObject.extendData.get("businessType"));
                intent.putExtra("isHasDraft", false);
                intent.putExtra("commentData", commentData.toJSONString());
                intent.putExtra("isMileage", false);
                activity.startActivity(intent);
            } catch (Exception e) {
                // Any failure while building or starting the intent is logged under the "DIANPING"
                // tag and swallowed, so the user sees no message.
                LogWriter.logError("DIANPING", "", e);
            }
        } else {
            DialogUtils.showToast(activity, "对不起,无法点评", true);
        }
    }

    /**
     * Wraps a JSON body into a RequestOption with StringResponse as the bean class and the given
     * endpoint. Each callback therefore casts the response to StringResponse and parses its
     * content itself.
     */
    private void sendRequest(JSONObject requsetJson, IHusky husky, ResponseResult resonseResult) {
        RequestOption requestOption = new RequestOption();
        requestOption.setJsonParam(requsetJson);
        requestOption.setBeanClass(StringResponse.class);
        requestOption.setHusky(husky);

        // The loading dialog flag is set on the executor created for this request.
        RequestExecutor.create(requestOption.process(), resonseResult).setShowDialog(true);
    }

    /**
     * Builds the pay-info request from the order's serial id and phone number, marks the new
     * payment flow for new-system orders, and passes a successful reply on to getcashUrl with the
     * same type.
     */
    private void GetHotelOrderPayInfo(final int type, final OrderCombObject order) {
        HotelOrderPayinfo4TCReq req = new HotelOrderPayinfo4TCReq();
        req.setOrderSerialId(order.orderSerialId);//orderSerialId
        req.setMobile(order.phoneNumber);//mobile
        if (order.extendData != null) {
            String isNewSys = order.extendData.get("isNewSys");
            if (!TextUtils.isEmpty(isNewSys) && isNewSys.equals("1")) {
                req.setNewPaymentFlow(true);
            }
        }
        // When logged in, the cached member id and the extended order type are set. The
        // unconditional set on the next statement then replaces the member id, so the order's own
        // member id is the one serialized.
        if (MemoryCache.Instance.isLogin()) {
            req.setMemberId(MemoryCache.Instance.getMemberId());
            req.setExtendOrderType(order.extendOrderType);
        }
        req.setMemberId(order.orderMemberId);
        JSONObject paramsObj = (JSONObject) JSON.toJSON(req);
        sendRequest(paramsObj, HotelAPI.GET_HOTEL_ORDER_PAYINFO, new ResponseResult() {
            @Override
            public void onTaskPost(ElongRequest mElongRequest, IResponse<?> mResponse) {
                super.onTaskPost(mElongRequest, mResponse);
                JSONObject jsonObject = null;
                // A null response, null parse result or malformed JSON ends the callback silently,
                // with no toast.
                try {
                    jsonObject = mResponse == null ? null : (JSONObject) JSON.parse(((StringResponse) mResponse)
                            .getContent());
                    if (jsonObject == null) return;
                } catch (JSONException e) {
                    return;
                }

                HotelOrderPayInfo4TCResp resp = JSON.toJavaObject(jsonObject, HotelOrderPayInfo4TCResp.class);
                // A reply that is an error, or that lacks order pay-info params, shows a single
                // generic toast and stops the pay flow.
                if (resp == null || resp.isError() || resp.getOrderPayInfoParams() == null) {
                    UiKit.showToast("抱歉，未获取到支付信息，请稍后再试.",activity);
                    return;
                }
                getcashUrl(type, resp);
            }
        });
    }

    /**
     * Only type 0 is handled, which is what pay() passes. Guarantee orders (orderOrigin non-zero
     * and pay type "2") fetch a cashier URL first. Every other case goes straight to the payment
     * helper with the new payment flow flag.
     */
    void getcashUrl(int type, final HotelOrderPayInfo4TCResp data) {
        if (type == 0) {
            String payType = "";
            // The string handed to VouchPayUtil starts empty and receives the order's serial id,
            // so it carries only that id.
            if (data.orderOrigin != 0 && TextUtils.equals("2", data.getPayType())) {
                payType += orderCombObject.orderSerialId;
                VouchPayUtil mVouchPayUtil = new VouchPayUtil(payType, new VouchPayUtil.AppCashierUrlCallBack() {
                    @Override
                    public void onTaskError(ElongRequest mElongRequest, NetFrameworkError elongHttpExce) {
                        ToastUtil.showTextWithContext(activity, "网络错误!");
                    }

                    @Override
                    public void onTaskPost(ElongRequest mElongRequest, IResponse<?> mResponse) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = mResponse == null ? null : (JSONObject) JSON.parse(((StringResponse) mResponse)
                                    .getContent());
                            if (jsonObject == null) return;
                        } catch (JSONException e) {
                            return;
                        }
                        // An error reply shows the server's ErrorMessage, or "网络错误!" when that
                        // message is empty. An empty cashierUrl makes the success branch do
                        // nothing.
                        if (jsonObject.getBoolean("IsError")) {
                            String errorMessage = jsonObject.getString("ErrorMessage");
                            ToastUtil.showTextWithContext(activity,
                                    (TextUtils.isEmpty(errorMessage) ? "网络错误!" : errorMessage));
                        } else {
                            String cashierUrl = jsonObject.getString("cashierUrl");
                            // International orders open the cashier URL in a page started with
                            // request code 10020. Domestic ones open the inner hotelPayment route
                            // with request code 4.
                            boolean isInternationalOrder = jsonObject.getBoolean("internationalOrder");
                            int paywayType = jsonObject.getInteger("payment");
                            if (!TextUtils.isEmpty(cashierUrl)) {
                                try {
                                    if (isInternationalOrder) {
                                        HotelJumpUtils.jumpToUrlWithRequestCode(activity, cashierUrl, 10020);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        // This branch is reached only when the pay type is "2", so
                                        // isDanbao is always "1" here.
                                        bundle.putString("isDanbao", TextUtils.equals("2", data.getPayType()) ? "1" : "2");
                                        bundle.putString("linkMobile", orderCombObject.phoneNumber);
                                        if (orderCombObject.extendData != null) {
                                            // For a new-system order the extendData orderId is
                                            // preferred as orderSerialId. Example: an orderId of
                                            // "A1" sends "A1", while an empty orderId falls back
                                            // to orderSerialId. Other orders always send
                                            // orderSerialId.
                                            String isNewSys = orderCombObject.extendData.get("isNewSys");
                                            if (!TextUtils.isEmpty(isNewSys) && isNewSys.equals("1")) {
                                                bundle.putString("isNewPaymentFlow", "true");
                                                String orderId = orderCombObject.extendData.get("orderId");
                                                bundle.putString("orderSerialId", TextUtils.isEmpty(orderId) ? orderCombObject.orderSerialId : orderId);
                                            } else {
                                                bundle.putString("orderSerialId", orderCombObject.orderSerialId);
                                            }
                                        } else {
                                            bundle.putString("orderSerialId", orderCombObject.orderSerialId);
                                        }
                                        URLBridge.createInnerRouter("hotel", "hotelPayment").withBundle(bundle).withRequestCode(4).open(activity);
                                    }
                                } catch (Exception e) {

                                }
                            }

                        }
                    }

                    @Override
                    public void onTaskTimeOut(ElongRequest mElongRequest) {
                        ToastUtil.showTextWithContext(activity, "网络错误!");
                    }
                });
                mVouchPayUtil.requestCashierUrl();
            } else {
                // Non-guarantee payments skip the cashier lookup and always set isNewPaymentFlow
                // to "true", whatever the order's isNewSys value.
                HashMap<String, String> payParams = new HashMap<>();
                String orderId = orderCombObject.extendData == null ? null : orderCombObject.extendData.get("orderId");
                // The same orderId-over-serial-id choice as the cashier path, except that null
                // extendData also falls back to orderSerialId.
                payParams.put("orderSerialId", TextUtils.isEmpty(orderId) ? orderCombObject.orderSerialId : orderId);
                payParams.put("linkMobile", orderCombObject.phoneNumber);
                payParams.put("isDanbao", TextUtils.equals("2", data.getPayType()) ? "1" : "2");
                payParams.put("isNewPaymentFlow", "true");
                PaymentUtils.getInstance().requestPayInfo(activity, payParams, 4, null, 0);
            }
        }
    }

    void showCancelDialog() {

    }

    /**
     * Implements every callback of the network interface as a no-op. Subclasses override only
     * onTaskPost, so errors, timeouts and cancels produce no feedback.
     */
    public class ResponseResult implements IResponseCallback {

        @Override
        public void onTaskPost(ElongRequest mElongRequest, IResponse<?> mResponse) {
        }

        @Override
        public void onTaskReady(ElongRequest mElongRequest) {

        }

        @Override
        public void onTaskDoing(ElongRequest mElongRequest) {

        }

        @Override
        public void onTaskError(ElongRequest request, NetFrameworkError error) {

        }

        @Override
        public void onTaskTimeoutMessage(ElongRequest mElongRequest) {
        }

        @Override
        public void onTaskCancel(ElongRequest mElongRequest) {
        }
    }

    /**
     * Requests cancel reasons for the "jiudian" project tag and stores the list. showCancelDialog
     * is called only when the list is non-empty.
     */
    private void getCancelReason(final BaseActivity activity) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectTag", "jiudian");
        sendRequest(jsonObject, HotelAPI.GET_CANCEL_REASON, new ResponseResult() {
            @Override
            public void onTaskPost(ElongRequest mElongRequest, IResponse<?> mResponse) {
                JSONObject jsonObject = JSON.parseObject(((StringResponse) mResponse).getContent());
                GetHotelCancelOrderReasonResBody resp = JSON.toJavaObject(jsonObject, GetHotelCancelOrderReasonResBody.class);
                mCancelOrderReasonList = resp.reasonList;
                if (ListUtils.isEmpty(mCancelOrderReasonList)) {
                    return;
                }
                showCancelDialog();
            }
        });
    }

    /**
     * Opens the Flutter order-cancel page through HRouteManager with the order id and a flag
     * marking the order list as the caller. This relies on extendData being non-null, which
     * cancel() checks before calling it.
     */
    private void cancelOrderTE(final BaseActivity activity) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("memberLevel", User.getInstance().getNewMemelevel());
        jsonObject.put("OrderNo", orderCombObject.extendData.get("orderId"));
        jsonObject.put("sourceFrom", orderCombObject.orderFrom);
        Bundle bundle = new Bundle();
        JSONObject jsonObjectJSTemp = new JSONObject();
        jsonObjectJSTemp.put("orderId", orderCombObject.extendData.get("orderId"));
        jsonObjectJSTemp.put("isFromTOrderList", true);
        bundle.putString("dataJson", jsonObjectJSTemp.toJSONString());
        // The route path comes from RouteConfig and travels in the bundle next to the JSON payload
        // under "dataJson".
        bundle.putString("route", RouteConfig.FlutterHotelOrderdetailcancelpage.getRoutePath());
        HRouteManager.getInstance().openByBundle(activity, bundle);
    }

    /**
     * Reached only from the delete dialog for new-system orders, so the extendData read in
     * requestDeleteOrder is non-null.
     */
    private void deleteOrderET() {
        requestDeleteOrder();
    }

    /**
     * Hides the order on the server by sending the card number from extendData (null when
     * extendData is null) and the order's orderId to updateOrderHideStatus.
     */
    private void elongDeleteOrder(final OrderCombObject order) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("CardNo", order.extendData == null ? null : order.extendData.get("cardNo"));
        jsonObject.put("OrderNo", order.orderId);
        sendRequest(jsonObject, HotelAPI.updateOrderHideStatus, new ResponseResult() {
            @Override
            public void onTaskPost(ElongRequest mElongRequest, IResponse<?> mResponse) {
                super.onTaskPost(mElongRequest, mResponse);
                JSONObject jsonObject = null;
                try {
                    jsonObject = (JSONObject) JSON.parse(((StringResponse) mResponse).getContent());
                    if (jsonObject == null) return;
                } catch (JSONException e) {
                    return;
                }

                // An error reply shows the server's message. Otherwise the list is refreshed
                // before the success toast, so the deleted order disappears.
                if (jsonObject.getBoolean("IsError")) {
                    UiKit.showToast(jsonObject.getString("ErrorMessage"),activity);
                    return;
                }
                refreshData(activity);
                UiKit.showToast(activity.getResources().getString(R.string.ih_order_delete_success),activity);
            }
        });
    }

    /**
     * Deletes the order through DELETE_ORDER using its serial id, extended order type and member
     * id. The reply is handled the same way as the hide-status path.
     */
    private void tcDeleteOrder(final OrderCombObject order) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderSerialId", order.orderSerialId);
        jsonObject.put("extendOrderType", order.extendOrderType);
        jsonObject.put("orderMemberId", order.orderMemberId);
        sendRequest(jsonObject, HotelAPI.DELETE_ORDER, new ResponseResult() {
            @Override
            public void onTaskPost(ElongRequest mElongRequest, IResponse<?> mResponse) {
                super.onTaskPost(mElongRequest, mResponse);
                JSONObject jsonObject = null;
                try {
                    jsonObject = (JSONObject) JSON.parse(((StringResponse) mResponse).getContent());
                    if (jsonObject == null) return;
                } catch (JSONException e) {
                    return;
                }

                if (jsonObject.getBoolean("IsError")) {
                    UiKit.showToast(jsonObject.getString("ErrorMessage"),activity);
                    return;
                }
                refreshData(activity);
                UiKit.showToast(activity.getResources().getString(R.string.ih_order_delete_success),activity);
            }
        });
    }

    /**
     * Sends only the extendData orderId, under "orderNo", to the same hide-status endpoint that
     * elongDeleteOrder uses with "OrderNo" and "CardNo".
     */
    private void requestDeleteOrder() {
        JSONObject jsonObject = new JSONObject();
        // Assumes extendData is non-null, which holds for the isNewSys path that leads here.
        jsonObject.put("orderNo", orderCombObject.extendData.get("orderId"));
        sendRequest(jsonObject, HotelAPI.updateOrderHideStatus, new ResponseResult() {
            @Override
            public void onTaskPost(ElongRequest mElongRequest, IResponse<?> mResponse) {
                super.onTaskPost(mElongRequest, mResponse);
                JSONObject jsonObject = null;
                try {
                    jsonObject = (JSONObject) JSON.parse(((StringResponse) mResponse).getContent());
                    if (jsonObject == null) return;
                } catch (JSONException e) {
                    return;
                }

                if (jsonObject.getBoolean("IsError")) {
                    UiKit.showToast(jsonObject.getString("ErrorMessage"),activity);
                    return;
                }

                refreshData(activity);
                UiKit.showToast(activity.getResources().getString(R.string.ih_order_delete_success),activity);
            }
        });
    }

}
