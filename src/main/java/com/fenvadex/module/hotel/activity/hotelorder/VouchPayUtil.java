/*
 * Sends one request for each requestCashierUrl call, with the order id as its only JSON field, to
 * the cashier address endpoint, and shows a loading dialog while it runs. The answer, an error or
 * a time-out reach the callback given to the constructor unchanged. The ready, doing and cancel
 * events are dropped, so a cancelled request calls none of the callback's methods. The instance
 * holds only its order id and callback, so the same request can be sent again.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;

/**
 * Asks the hotel back end for the cashier address of a guaranteed order (its cashierUrl, whether
 * the order is international and its payment kind); the answer goes to the callback as it came.
 */
public class VouchPayUtil {

    /** Hears the answer, an error or a time-out of the cashier address request. */
    public interface AppCashierUrlCallBack {
        /**
         * Receives the response as it came; reading the cashier address and the other fields from
         * it is the implementer's job.
         */
        void onTaskPost(ElongRequest request, IResponse<?> response);

        void onTaskError(ElongRequest request, NetFrameworkError error);

        /**
         * Reached from the executor's time-out message event.
         */
        void onTaskTimeOut(ElongRequest request);
    }

    private final String orderId;
    /**
     * Must not be null: each forwarded event calls it without a check.
     */
    private final AppCashierUrlCallBack callBack;

    public VouchPayUtil(String orderId, AppCashierUrlCallBack callBack) {
        this.orderId = orderId;
        this.callBack = callBack;
    }

    public void requestCashierUrl() {
        JSONObject param = new JSONObject();
        param.put("orderId", orderId);
        RequestOption option = new RequestOption();
        option.setJsonParam(param);
        option.setHusky(HotelAPI.getAppCashierUrl);
        // The answer is read as a StringResponse, so the callback gets the body without parsing.
        option.setBeanClass(StringResponse.class);
        RequestExecutor.create(option.process(), new IResponseCallback() {
            @Override
            public void onTaskReady(ElongRequest request) {
            }

            @Override
            public void onTaskDoing(ElongRequest request) {
            }

            @Override
            public void onTaskPost(ElongRequest request, IResponse<?> response) {
                callBack.onTaskPost(request, response);
            }

            @Override
            public void onTaskError(ElongRequest request, NetFrameworkError error) {
                callBack.onTaskError(request, error);
            }

            @Override
            public void onTaskTimeoutMessage(ElongRequest request) {
                callBack.onTaskTimeOut(request);
            }

            // A cancel is not passed on.
            @Override
            public void onTaskCancel(ElongRequest request) {
            }
        }).setShowDialog(true);
    }
}
