/*
 * Runs the delete, pay, cancel and extra actions for a homestay order in the order list by turning
 * each into a service call. Each public action first stores the activity and order in fields. It
 * then builds a MapiObj request object, serializes it, and wraps it with obtainReqBody under a
 * service method name. sendRequest sends it against a HouseAPI value, and an anonymous
 * ResponseResult parses the JSON reply into a toast, a page jump or a list refresh. Delete, cancel
 * and check-in confirmation wait for the user to confirm in a dialog; pay and urge send at once.
 */
package com.fenvadex.module.hotel.orderbusiness;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.module.hotel.entity.obj.MapiObj;
import com.fenvadex.module.hotel.entity.reqbody.GetDataFromMapiReqBody;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.fendarel.OrderAction;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理民宿订单列表的各种逻辑
 */
@Router(project = "hotel", module = "minsuBusiness", visibility = Visibility.INNER)
public class MinsuOrderBusiness extends OrderAction {

    /**
     * Every method and callback first passes its arguments to PatchProxy with this field; when the
     * returned result reports isSupported, that result is used and the rest of the body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Overwritten by every public action and read later by the response callbacks for toasts and
     * refreshData, so it always refers to the activity of the most recent action.
     */
    BaseActivity mActivity;

    /**
     * Holds the order of the most recent action; sendRequest and the dialog listeners read it
     * instead of taking the order as a parameter, so it must be set before either runs.
     */
    private OrderCombObject mOrderCombObj;

    /**
     * Wraps an already serialized request in the envelope the service expects: the service method
     * name, the member id, the user id and the raw request JSON. Returns null when the order is
     * null or reqBody is null or "", and every caller then skips sending.
     */
    private GetDataFromMapiReqBody obtainReqBody(OrderCombObject orderCombObject, String methodName, String reqBody) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{orderCombObject, methodName, reqBody}, this, changeQuickRedirect, false, 14287, new Class[]{OrderCombObject.class, String.class, String.class}, GetDataFromMapiReqBody.class);
        if (proxyResult.isSupported) {
            return (GetDataFromMapiReqBody) proxyResult.result;
        }
        if (orderCombObject == null || TextUtils.isEmpty(reqBody)) {
            return null;
        }
        GetDataFromMapiReqBody getDataFromMapiReqBody = new GetDataFromMapiReqBody();
        getDataFromMapiReqBody.mapiServiceName = methodName;
        // The member id is copied as is, even when null; only the "uid" entry of extendData is
        // read from that map.
        getDataFromMapiReqBody.tcMemberId = orderCombObject.orderMemberId;
        HashMap<String, String> extendData = orderCombObject.extendData;
        // When extendData is null or has no "uid" key, tcUserId keeps the default value of
        // GetDataFromMapiReqBody.
        if (extendData != null && extendData.containsKey("uid")) {
            getDataFromMapiReqBody.tcUserId = orderCombObject.extendData.get("uid");
        }
        getDataFromMapiReqBody.requestData = reqBody;
        return getDataFromMapiReqBody;
    }

    /**
     * Sends one request through RequestExecutor and reports the reply to responseResult. The
     * parameters come from the inner requestData string, not from the envelope fields. Reads
     * mOrderCombObj directly, so a public action must have stored the order first.
     */
    private void sendRequest(GetDataFromMapiReqBody reqBody, HouseAPI api, ResponseResult responseResult) {
        if (PatchProxy.proxy(new Object[]{reqBody, api, responseResult}, this, changeQuickRedirect, false, 14288, new Class[]{GetDataFromMapiReqBody.class, HouseAPI.class, ResponseResult.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = (JSONObject) JSON.toJSON(reqBody);
        jsonObject.put("tcMemberId", (Object) mOrderCombObj.orderMemberId);
        jsonObject.put("ChannelId", (Object) "tcAndroid");
        jsonObject.put("ClientType", (Object) "7");
        HashMap<String, String> extendData = mOrderCombObj.extendData;
        if (extendData != null && extendData.containsKey("uid")) {
            jsonObject.put("tcUserId", (Object) mOrderCombObj.extendData.get("uid"));
        }
        RequestOption requestOption = new RequestOption();
        // The JSON parameters are parsed from requestData only, for example the serialized
        // OrderCancel. mapiServiceName does not reach this option.
        requestOption.setJsonParam(JSON.parseObject(reqBody.requestData));
        // The reply is delivered as a StringResponse; every onTaskPost in this class casts the
        // response to that type and parses its content as JSON.
        requestOption.setBeanClass(StringResponse.class);
        try {
            // The same requestData is also URL-encoded and handed to the API value. UTF-8 is a
            // charset every Java platform must support, so the catch branch is not expected to
            // run.
            String encode = URLEncoder.encode(reqBody.requestData, "utf-8");
            api.setParam(encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestOption.setHusky(api);
        Map<String, String> map = new HashMap<>();
        HashMap<String, String> extendData1 = mOrderCombObj.extendData;
        // The tcUserId header is added only when a "uid" entry exists; otherwise an empty map is
        // passed to addHeader.
        if (extendData1 != null && extendData1.containsKey("uid")) {
            map.put("tcUserId", mOrderCombObj.extendData.get("uid"));
        }
        requestOption.addHeader(map);
        // setShowDialog(true) is applied to the executor created for this request; the outcome
        // arrives only through the callback methods of responseResult.
        RequestExecutor.create(requestOption, responseResult).setShowDialog(true);
    }

    /**
     * 删除订单
     */
    @Override
    public <T extends BaseActivity> void delete(final T activity, final OrderCombObject object) {
        if (PatchProxy.proxy(new Object[]{activity, object}, this, changeQuickRedirect, false, 14284, new Class[]{BaseActivity.class, OrderCombObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the null check, so a null activity or order still replaces the previous
        // values.
        mActivity = activity;
        mOrderCombObj = object;
        if (mActivity != null && object != null) {
            // Asks the user to confirm the deletion, which cannot be undone. The first button
            // ("取消") gets a null listener; only the "确定" button sends the request.
            CommonDialogFactory.createDialogWithListeners(activity, "是否删除订单？订单删除之后将无法恢复", "取消", "确定",
                    null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // NBSActionInstrumentation enter and exit calls are paired; the early return
                    // below also calls onClickEventExit so that no path leaves the enter call
                    // unmatched.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14291, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    MapiObj.OrderDelete orderDelete = new MapiObj.OrderDelete();
                    orderDelete.OrderId = mOrderCombObj.orderId;
                    // UserType is fixed at 0 for delete, as it is for pay.
                    orderDelete.UserType = 0;
                    if (mOrderCombObj.extendData != null && mOrderCombObj.extendData.containsKey("uid")) {
                        // The uid string is parsed with 0L as the fallback value. When no "uid"
                        // key exists, UserId is not set at all.
                        orderDelete.UserId = StringConversionUtil.parseLong(mOrderCombObj.extendData.get("uid"), 0L);
                    }
                    String requestData = JsonHelper.getInstance().toJson(orderDelete);
                    // reqBody is null only when the serialized JSON is empty; in that case the
                    // click closes the flow with no request and no message.
                    GetDataFromMapiReqBody reqBody = obtainReqBody(mOrderCombObj, "orderDelete", requestData);
                    if (reqBody != null) {
                        sendRequest(reqBody, HouseAPI.MINSU_ORDER_DELETE, new ResponseResult() {
                            @Override
                            public void onTaskPost(ElongRequest request, IResponse<?> response) {
                                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 14292, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The base onTaskPost in ResponseResult is empty, so this call
                                // adds no behaviour.
                                super.onTaskPost(request, response);
                                JSONObject result;
                                try {
                                    // A null parse result or malformed JSON ends the callback
                                    // silently, with no toast and no refresh.
                                    result = (JSONObject) JSON.parse(((StringResponse) response).getContent());
                                    if (result == null) {
                                        return;
                                    }
                                } catch (JSONException e) {
                                    return;
                                }
                                // On IsError the server's ErrorMessage is shown. Otherwise a
                                // success toast is shown and the inherited refreshData reloads the
                                // list with the activity stored in mActivity.
                                if (result.getBoolean("IsError")) {
                                    UiKit.showShortToast(result.getString("ErrorMessage"), mActivity);
                                } else {
                                    UiKit.showShortToast("订单删除成功.", mActivity);
                                    refreshData(mActivity);
                                }
                            }

                        });
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }

            }).show();
        } else {
            // Shown when the activity or order is null; no request is sent.
            UiKit.showShortToast("抱歉，订单信息不全，无法执行此操作.", activity);
        }

    }

    /**
     * 订单支付
     */
    @Override
    public <T extends BaseActivity> void pay(final T activity, final OrderCombObject object) {
        if (PatchProxy.proxy(new Object[]{activity, object}, this, changeQuickRedirect, false, 14285, new Class[]{BaseActivity.class, OrderCombObject.class}, Void.TYPE).isSupported) {
            return;
        }
        mActivity = activity;
        // Same shared-state rule as delete: both fields are replaced before any check.
        mOrderCombObj = object;
        if (mActivity != null && object != null) {
            // No confirmation dialog here; the pay-URL request is sent as soon as pay is called.
            MapiObj.GetPayUrl getPayUrl = new MapiObj.GetPayUrl();
            getPayUrl.UserType = 0;
            getPayUrl.referer = "tcorderlist";
            // The pay request is keyed by orderSerialId, not by orderId. Delete, cancel and
            // check-in confirmation use orderId.
            getPayUrl.GorderId = mOrderCombObj.orderSerialId;
            HashMap<String, String> extendData = mOrderCombObj.extendData;
            if (extendData != null && extendData.containsKey("uid")) {
                // The uid is parsed with the same 0L fallback as in delete and is left unset when
                // absent.
                getPayUrl.Uid = StringConversionUtil.parseLong(mOrderCombObj.extendData.get("uid"), 0L);
            }
            String requestData = JsonHelper.getInstance().toJson(getPayUrl);
            // Served under the method name "getpayurl"; a null envelope means nothing is sent.
            GetDataFromMapiReqBody reqBody = obtainReqBody(mOrderCombObj, "getpayurl", requestData);
            if (reqBody != null) {
                sendRequest(reqBody, HouseAPI.MINSU_GET_PAY, new ResponseResult() {
                    @Override
                    public void onTaskPost(ElongRequest request, IResponse<?> response) {
                        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 14293, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onTaskPost(request, response);
                        JSONObject result;
                        try {
                            result = (JSONObject) JSON.parse(((StringResponse) response).getContent());
                            if (result == null) {
                                return;
                            }
                        } catch (JSONException e) {
                            return;
                        }
                        // A failure shows ErrorMessage. On success the list is not refreshed; the
                        // flow only leaves for the pay page.
                        if (result.getBoolean("IsError")) {
                            UiKit.showShortToast(result.getString("ErrorMessage"), mActivity);
                        } else {
                            String url = result.getString("PayUrl");
                            // A missing or empty PayUrl ends the flow without any toast, so the
                            // user gets no feedback in that case.
                            if (!TextUtils.isEmpty(url)) {
                                HotelJumpUtils.jumpToUrl(mActivity, url);
                            }

                        }
                    }

                });
            }
        } else {
            // Same incomplete-order toast as the other actions.
            UiKit.showShortToast("抱歉，订单信息不全，无法执行此操作.", activity);
        }
    }

    /**
     * Cancels the order after the user confirms with "确定" in a dialog whose other button is "再想想".
     * On success it shows a toast and refreshes the list, like delete. Unlike delete, it does not
     * set UserType on the request object.
     */
    @Override
    public <T extends BaseActivity> void cancel(final T activity, final OrderCombObject object) {
        if (PatchProxy.proxy(new Object[]{activity, object}, this, changeQuickRedirect, false, 14283, new Class[]{BaseActivity.class, OrderCombObject.class}, Void.TYPE).isSupported) {
            return;
        }
        mActivity = activity;
        mOrderCombObj = object;
        if (mActivity != null && object != null) {
            CommonDialogFactory.createDialogWithListeners(activity, "是否取消订单", "再想想", "确定", null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The early return keeps the NBSActionInstrumentation enter and exit calls
                    // paired, as in the other listeners.
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14289, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    MapiObj.OrderCancel orderCancel = new MapiObj.OrderCancel();
                    orderCancel.OrderId = mOrderCombObj.orderId;
                    if (mOrderCombObj.extendData != null && mOrderCombObj.extendData.containsKey("uid")) {
                        // UserId is filled only when extendData has a "uid" key, with 0L as the
                        // parse fallback.
                        orderCancel.UserId = StringConversionUtil.parseLong(mOrderCombObj.extendData.get("uid"), 0L);
                    }
                    String requestData = JsonHelper.getInstance().toJson(orderCancel);
                    // Served under "orderCancel"; HouseAPI.MINSU_ORDER_CANCEL supplies the API for
                    // sendRequest.
                    GetDataFromMapiReqBody reqBody = obtainReqBody(mOrderCombObj, "orderCancel", requestData);
                    if (reqBody != null) {
                        sendRequest(reqBody, HouseAPI.MINSU_ORDER_CANCEL, new ResponseResult() {
                            @Override
                            public void onTaskPost(ElongRequest request, IResponse<?> response) {
                                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 14290, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.onTaskPost(request, response);
                                JSONObject result;
                                try {
                                    result = (JSONObject) JSON.parse(((StringResponse) response).getContent());
                                    if (result == null) {
                                        return;
                                    }
                                } catch (JSONException e) {
                                    return;
                                }
                                // The reply handling matches delete: an error shows ErrorMessage,
                                // success shows a toast and calls refreshData.
                                if (result.getBoolean("IsError")) {
                                    UiKit.showShortToast(result.getString("ErrorMessage"), mActivity);
                                } else {
                                    UiKit.showShortToast("订单取消成功", mActivity);
                                    refreshData(mActivity);
                                }
                            }

                        });
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }

            }).show();
        } else {
            // Reached only when the activity or order passed in is null.
            UiKit.showShortToast("抱歉，订单信息不全，无法执行此操作.", activity);
        }
    }

    /**
     * 催单，民宿入住
     */
    @Override
    public <T extends BaseActivity> void jumpExtraAction(String operateCode, final T activity, final OrderCombObject object) {
        // Dispatches on operateCode. "cuiqueren" sends an urge request at once, and "querenruzhu"
        // asks for check-in confirmation before sending. Any other code does nothing and shows no
        // message, as long as the activity and order are non-null.
        if (PatchProxy.proxy(new Object[]{operateCode, activity, object}, this, changeQuickRedirect, false, 14286, new Class[]{String.class, BaseActivity.class, OrderCombObject.class}, Void.TYPE).isSupported) {
            return;
        }
        mActivity = activity;
        // Like the other actions, both fields are overwritten before the code is matched, even for
        // an operateCode that is then ignored.
        mOrderCombObj = object;
        if (mActivity != null && object != null) {
            if (TextUtils.equals("cuiqueren", operateCode)) {
                MapiObj.OrderUrge orderUrge = new MapiObj.OrderUrge();
                // The urge request carries only the serial id, stored in a field spelled gorderId,
                // unlike GorderId in the pay request.
                orderUrge.gorderId = mOrderCombObj.orderSerialId;
                String requestData = JsonHelper.getInstance().toJson(orderUrge);
                GetDataFromMapiReqBody reqBody = obtainReqBody(mOrderCombObj, "orderUrge", requestData);
                if (reqBody != null) {
                    sendRequest(reqBody, HouseAPI.MINSU_URGE, new ResponseResult() {
                        @Override
                        public void onTaskPost(ElongRequest request, IResponse<?> response) {
                            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 14294, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onTaskPost(request, response);
                            JSONObject result;
                            try {
                                result = (JSONObject) JSON.parse(((StringResponse) response).getContent());
                                if (result == null) {
                                    return;
                                }
                            } catch (JSONException e) {
                                return;
                            }
                            // A successful urge shows a fixed toast but does not refresh the list.
                            if (result.getBoolean("IsError")) {
                                UiKit.showShortToast(result.getString("ErrorMessage"), mActivity);
                            } else {
                                UiKit.showShortToast("短信轰炸机已到达房东头顶", mActivity);
                            }
                        }

                    });
                }
            }else if (TextUtils.equals("querenruzhu", operateCode)) {
                // The dialog warns that confirming check-in releases the paid room fee to the host
                // at once. The request is sent only from the "确定" button.
                CommonDialogFactory.createDialogWithListeners(activity, "您确认已经办理入住了吗？确认入住后您所支付的房费将立即支付给房东。", "取消", "确定", null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14295, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        MapiObj.UserConfirmCheckIn userConfirmCheckIn = new MapiObj.UserConfirmCheckIn();
                        // Only the order id is serialized; no user id is added to the inner
                        // request, although the envelope and header still carry "uid" when
                        // present.
                        userConfirmCheckIn.OrderId = mOrderCombObj.orderId;
                        String requestData = JsonHelper.getInstance().toJson(userConfirmCheckIn);
                        GetDataFromMapiReqBody reqBody = obtainReqBody(mOrderCombObj, "userConfirmCheckIn", requestData);
                        if (reqBody != null) {
                            sendRequest(reqBody, HouseAPI.MINSU_CONFIRM_CHECKIN, new ResponseResult() {
                                @Override
                                public void onTaskPost(ElongRequest request, IResponse<?> response) {
                                    if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 14296, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    super.onTaskPost(request, response);
                                    JSONObject result;
                                    try {
                                        result = (JSONObject) JSON.parse(((StringResponse) response).getContent());
                                        if (result == null) {
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        return;
                                    }
                                    // Success toasts "确认入住成功" and refreshes the list, because the
                                    // order's state changes on the server.
                                    if (result.getBoolean("IsError")) {
                                        UiKit.showShortToast(result.getString("ErrorMessage"), mActivity);
                                    } else {
                                        UiKit.showShortToast("确认入住成功", mActivity);
                                        refreshData(mActivity);
                                    }
                                }

                            });
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }

                }).show();
            }
        } else {
            UiKit.showShortToast("抱歉，订单信息不全，无法执行此操作.", activity);
        }
    }

    /**
     * Callback base whose six methods are all empty. The anonymous subclasses above override only
     * onTaskPost. Errors, cancellations and timeouts therefore produce no toast and no refresh.
     */
    public class ResponseResult implements IResponseCallback{

        @Override
        public void onTaskReady(ElongRequest request) {

        }

        @Override
        public void onTaskDoing(ElongRequest request) {

        }

        /**
         * Left empty so that subclasses can call super.onTaskPost without side effects before
         * parsing the reply.
         */
        @Override
        public void onTaskPost(ElongRequest request, IResponse<?> response) {

        }

        @Override
        public void onTaskCancel(ElongRequest request) {

        }

        /**
         * Network failures arrive here and are ignored, so a failed request ends with no
         * user-visible message.
         */
        @Override
        public void onTaskError(ElongRequest request, NetFrameworkError error) {

        }

        @Override
        public void onTaskTimeoutMessage(ElongRequest request) {

        }
    }

}
