/*
 * Serves the outer hotel/orderAction route and performs one order-list operation chosen by a
 * numeric actionType. It copies order fields from the bridge data into a HotelOrderCombObject and
 * hands it to HotelOrderEvent.dispatchOrderOperation. That dispatcher calls back into the matching
 * cancel, delete, pay, guarantee or comment method here. Each of those stores the activity and
 * order in fields first, because the private helpers and the delete callbacks read them later.
 * Cancel and detail open routed pages and comment starts an activity. Pay and guarantee request
 * pay info behind a 500 ms click lock, and delete confirms in a dialog before building an
 * updateOrderHideStatus request.
 */
package com.fenvadex.module.hotel.route.orderbusiness;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.route.base.BaseManualTarget;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.dp.android.elong.RouteConfig;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.myelong.MyElongHotelCommentFillinActivity;
import com.fenvadex.module.hotel.activity.payment.payment.PaymentUtils;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.model.BridgeData;
import com.qualerel.utils.ui.UiKit;

import java.util.HashMap;

@Router(project = "hotel", module = "orderAction", visibility = Visibility.OUTER)
public class HotelOrderAction extends BaseManualTarget implements HotelOrderOperationInterface {

    /**
     * 公共事件点击
     * 连续点击按钮控制时间
     */
    public static long mLastOnClickTime = 0L;
    /**
     * Activity of the latest operation. The delete response callback and refreshOrderList use it
     * for toasts, string resources and the broadcast, so it must be set before they run.
     */
    AppCompatActivity activity;
    /**
     * Order of the latest operation, read by the private helpers instead of a parameter.
     */
    private HotelOrderCombObject orderCombObject;
    /**
     * Defaults to 0 and keeps the last parsed value on this instance when a later call carries no
     * actionType. A value of 0 matches no dispatch code, so it ends in jumpExtraAction.
     */
    private int actionType = 0;

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void actEvent(Context context, BridgeData state) {
        // When PatchProxy reports the call as supported, the call has been handled there and the
        // rest of the body is skipped.
        if (PatchProxy.proxy(new Object[]{context, state}, this, changeQuickRedirect, false, 14639, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }

        super.actEvent(context, state);
        // actionType arrives as a string. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException before anything is dispatched.
        String actionTypeStr =  state.getString("actionType");
        if (!TextUtils.isEmpty(actionTypeStr)){
             actionType = Integer.parseInt(actionTypeStr);
        }
        String orderId =  state.getString("orderId");
         String hotelId =  state.getString("hotelId");
        String hotelName =  state.getString("hotelName");
        String roomTypeName =  state.getString("roomTypeName");
        String orderFromCode =  state.getString("orderFromCode");
        // The order fields are copied as raw strings, and any missing key stays null. This local
        // object, not the field, is what gets dispatched.
        HotelOrderCombObject orderCombObject = new HotelOrderCombObject();
        orderCombObject.actionType = actionType;
        orderCombObject.orderId = orderId;
        orderCombObject.hotelId = hotelId;
        orderCombObject.hotelName = hotelName;
        orderCombObject.roomTypeName = roomTypeName;
        orderCombObject.orderFromCode = orderFromCode;
        // The context is cast to AppCompatActivity, so this route only works when started from
        // such an activity. This instance is passed as the handler, so dispatch calls back into
        // the methods below.
        HotelOrderEvent.dispatchOrderOperation(orderCombObject.actionType , (AppCompatActivity) context , this , orderCombObject);
    }
    @Override
    public <T extends AppCompatActivity> void jumpExtraAction(int actionType, T activity, HotelOrderCombObject orderCombObject) {
        // Codes without a named operation end here and do nothing.
        return;
    }

    @Override
    public <T extends AppCompatActivity> void cancel(T activity, HotelOrderCombObject orderCombObject) {
        if (PatchProxy.proxy(new Object[]{activity, orderCombObject}, this, changeQuickRedirect, false, 14640, new Class[]{AppCompatActivity.class, HotelOrderCombObject.class}, Void.TYPE).isSupported){
            return;
        }
        this.activity = activity;
        this.orderCombObject = orderCombObject;
        gotToCancelOrderPage();
    }

    /**
     * Opens the Flutter cancel page for the stored order with isFromOrderList set to true. It
     * reads the fields that cancel has just set.
     */
    private void gotToCancelOrderPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        JSONObject json = new JSONObject();
        json.put("orderId", orderCombObject.orderId);
        json.put("isFromOrderList",true);
        bundle.putString("dataJson", json.toJSONString());
        bundle.putString("route", RouteConfig.FlutterHotelOrderdetailcancelpage.getRoutePath());
        HRouteManager.getInstance().openByBundle(this.activity, bundle);
    }

    @Override
    public <T extends AppCompatActivity> void delete(T activity, final HotelOrderCombObject orderCombObject) {
        if (PatchProxy.proxy(new Object[]{activity, orderCombObject}, this, changeQuickRedirect, false, 14642, new Class[]{AppCompatActivity.class, HotelOrderCombObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        this.orderCombObject = orderCombObject;
        // The last argument is the click listener. Only its negative-button branch leads to
        // deletion.
        DialogUtils.showCancelableDialogWithButtonText(activity,
            "删除订单记录不等于取消预订", "删除后订单记录无法还原和查询，确定删除吗？", "点错了", "删除订单", true, new TELongDialogInterface.OnClickListener() {

            @Override
            public void onClick(int which) {
                if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 14653, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        break;
                    // BUTTON_NEGATIVE is the branch that removes the order record. The captured
                    // orderCombObject is null-checked here, while deleteOrder itself reads the
                    // field set above.
                    case DialogInterface.BUTTON_NEGATIVE: {
                        if(orderCombObject != null){
                            deleteOrder();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }
    private void deleteOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestDeleteOrder();
    }

    /**
     *执行删除时的网络请求
     */
    private void requestDeleteOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        // The API takes the order number under the key orderNo, so orderId is sent there.
        params.put("orderNo", orderCombObject.orderId);
        sendRequest(params, HotelAPI.updateOrderHideStatus, new ResponseResult() {
            @Override
            public void onTaskPost(ElongRequest request, IResponse<?> response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 14654, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTaskPost(request, response);
                JSONObject ordersResultJson;
                try {
                    // The response is cast to StringResponse and its content parsed as JSON.
                    // Unparseable content or a null result returns quietly, with no toast and no
                    // refresh.
                    ordersResultJson = (JSONObject) JSON.parse(((StringResponse) response).getContent());
                    if (ordersResultJson == null) {
                        return;
                    }
                } catch (JSONException e) {
                    return;
                }
                // When IsError is set, the server's ErrorMessage is shown. Otherwise a success
                // toast appears and the refresh broadcast is sent, so the list reloads only after
                // a successful hide.
                if (ordersResultJson.getBoolean("IsError")) {
                    UiKit.showShortToast(ordersResultJson.getString("ErrorMessage"), activity);
                } else {
                    UiKit.showShortToast(activity.getResources().getString(R.string.ih_delete_order), activity);
                    refreshOrderList();
                }
            }
        });
    }

    final void refreshOrderList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the elong.order.action.ORDERS_REFRESH broadcast through the stored activity so
        // that receivers of this action reload their orders.
        Intent booroomIntent = new Intent("elong.order.action.ORDERS_REFRESH");
        activity.sendBroadcast(booroomIntent);
    }

    /**
     * Callback base with empty bodies, so each request site overrides only the events it needs, as
     * requestDeleteOrder does with onTaskPost.
     */
    public class ResponseResult implements IResponseCallback {

        @Override
        public void onTaskPost(ElongRequest request, IResponse<?> response) {

        }

        @Override
        public void onTaskDoing(ElongRequest request) {

        }

        @Override
        public void onTaskCancel(ElongRequest request) {

        }

        @Override
        public void onTaskError(ElongRequest request, NetFrameworkError error) {

        }

        @Override
        public void onTaskReady(ElongRequest request) {

        }

        @Override
        public void onTaskTimeoutMessage(ElongRequest request) {

        }
    }

    /**
     * 处理其余网络请求
     */
    private void sendRequest(JSONObject JsonParam, IHusky husky, ResponseResult callback) {
        if (PatchProxy.proxy(new Object[]{JsonParam, husky, callback}, this, changeQuickRedirect, false, 14646, new Class[]{JSONObject.class, IHusky.class, ResponseResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the JSON params, the husky endpoint and StringResponse as the result type; the
        // delete callback's cast depends on that type. The executor is then created with the
        // callback and set to show a loading dialog.
        RequestOption option = new RequestOption();
        option.setJsonParam(JsonParam);
        option.setBeanClass(StringResponse.class);
        option.setHusky(husky);
        RequestOption request = option.process();
        ElongRequest requestExecutor = RequestExecutor.create(request, callback);
        requestExecutor.setShowDialog(true);
    }

    @Override
    public <T extends AppCompatActivity> void comment(T activity, HotelOrderCombObject orderCombObject) {
        if (PatchProxy.proxy(new Object[]{activity, orderCombObject}, this, changeQuickRedirect, false, 14647, new Class[]{AppCompatActivity.class, HotelOrderCombObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        this.orderCombObject = orderCombObject;
        gotoComment();
    }

    private void gotoComment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an order a toast is shown and nothing opens.
        if (orderCombObject==null){
            DialogUtils.showToast(activity,"对不起,无法点评",true);
            return;
        }
        try {
            Intent commentIntent = new Intent(activity,
                MyElongHotelCommentFillinActivity.class);
            // The comment page receives the order data as one JSON string under commentData, with
            // the draft and mileage flags off and the order-list flag on.
            JSONObject json = new JSONObject();
            json.put("HotelId", orderCombObject.hotelId);
            json.put("HotelName", orderCombObject.hotelName);
            json.put("OrderID", orderCombObject.orderId);
            json.put("roomTypeName", orderCombObject.roomTypeName);
            json.put("orderFromCode", orderCombObject.orderFromCode);
            json.put("businessType", orderCombObject.businessType);
            commentIntent.putExtra("isHasDraft", false);
            commentIntent.putExtra("commentData", json.toJSONString());
            commentIntent.putExtra("isMileage", false);
            commentIntent.putExtra("isFromOrderList", true);
            activity.startActivity(commentIntent);
        } catch (Exception e) {
            // Any failure while building or starting the intent is logged under the DIANPING tag
            // instead of being thrown.
            LogWriter.e("DIANPING", "", e);
        }
    }

    @Override
    public <T extends AppCompatActivity> void pay(T activity, HotelOrderCombObject orderCombObject) {
        if (PatchProxy.proxy(new Object[]{activity, orderCombObject}, this, changeQuickRedirect, false, 14649, new Class[]{AppCompatActivity.class, HotelOrderCombObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        this.orderCombObject = orderCombObject;
        // Pay and guarantee share the static click lock, so either one within 500 ms of the last
        // accepted call is ignored. The fields are still updated before the check.
        if (isWindowLocked()) {
            return;
        }
        // orderId is sent as orderSerialId. isDanbao is 0 here and 1 in guarantee, which is the
        // only difference between the two requests.
        HashMap<String, String> requestArguments = new HashMap<>();
        requestArguments.put("orderSerialId", String.valueOf(orderCombObject.orderId));
        requestArguments.put("isDanbao","0");
        requestArguments.put("isFromOrderList","1");
        PaymentUtils.getInstance().requestPayInfo(activity, requestArguments, 4,
            null, 0);
    }

    @Override
    public <T extends AppCompatActivity> void guarantee(T activity, HotelOrderCombObject orderCombObject) {
        if (PatchProxy.proxy(new Object[]{activity, orderCombObject}, this, changeQuickRedirect, false, 14650, new Class[]{AppCompatActivity.class, HotelOrderCombObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        this.orderCombObject = orderCombObject;
        if (isWindowLocked()) {
            return;
        }
        HashMap<String, String> requestArguments = new HashMap<>();
        requestArguments.put("orderSerialId", String.valueOf(orderCombObject.orderId));
        requestArguments.put("isDanbao", "1");
        requestArguments.put("isFromOrderList","1");
        PaymentUtils.getInstance().requestPayInfo(activity, requestArguments, 4,
            null, 0);
    }

    @Override
    public <T extends AppCompatActivity> void jumpDetail(T activity, HotelOrderCombObject orderCombObject) {
        if (PatchProxy.proxy(new Object[]{activity, orderCombObject}, this, changeQuickRedirect, false, 14651, new Class[]{AppCompatActivity.class, HotelOrderCombObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        this.orderCombObject = orderCombObject;
        Bundle bundle=new Bundle();
        // orderId must parse as a decimal long; a null or non-numeric id throws
        // NumberFormatException before anything opens. The detail page is reached by a literal
        // route string rather than a RouteConfig entry.
        bundle.putLong("OrderNo",Long.parseLong(orderCombObject.orderId));
        bundle.putInt("bundle_key_4_order_from",1);
        bundle.putInt("orderFrom",1);
        bundle.putString("route", "hotel/orderdetailnewpage");

        HRouteManager.getInstance().openByBundle(activity, bundle);
    }

    /**
     * 防止快速点击
     **/
    public boolean isWindowLocked() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14652, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // elapsedRealtime counts from boot and ignores wall-clock changes. Example: with the last
        // accepted call at 10000 ms, a call at 10300 gives 300, which is not above 500, so it
        // returns true and keeps the timestamp. A call at 10600 gives 600, so it records 10600 and
        // returns false. mLastOnClickTime is static, so every instance shares this lock.
        long current = SystemClock.elapsedRealtime();
        long timeD = current - mLastOnClickTime;
        if (timeD > 500) {
            mLastOnClickTime = current;
            return false;
        } else {
            return true;
        }
    }
}
