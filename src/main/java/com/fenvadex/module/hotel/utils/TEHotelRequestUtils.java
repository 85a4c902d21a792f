package com.fenvadex.module.hotel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.ToastUtil;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;

/**
 * Sends hotel requests for pages and routes that are no network page themselves, and checks the
 * answers they get.
 */
public class TEHotelRequestUtils {

    /**
     * Hears the parsed answer of a request sent with requestHttp; errors, time-outs and cancels
     * are not passed on.
     */
    public interface ResponseCallBack {
        void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse);
    }

    /**
     * Sends the option to the service api, parsed into beanClass; the answer reaches the callback
     * on the main thread.
     */
    public static ElongRequest requestHttp(RequestOption option, IHusky api, Class<? extends IResponse> beanClass,
                                           boolean showDialog, final ResponseCallBack callBack) {
        option.setHusky(api);
        option.setBeanClass(beanClass);
        ElongRequest request = RequestExecutor.create(option, new IResponseCallback() {
            @Override
            public void onTaskReady(ElongRequest elongRequest) {
            }

            @Override
            public void onTaskDoing(ElongRequest elongRequest) {
            }

            @Override
            public void onTaskPost(ElongRequest elongRequest, IResponse<?> response) {
                if (callBack != null) {
                    callBack.onTaskPost(elongRequest, response);
                }
            }

            @Override
            public void onTaskError(ElongRequest elongRequest, NetFrameworkError error) {
            }

            @Override
            public void onTaskTimeoutMessage(ElongRequest elongRequest) {
            }

            @Override
            public void onTaskCancel(ElongRequest elongRequest) {
            }
        });
        request.setShowDialog(showDialog);
        return request;
    }

    /**
     * True for an answer without IsError; an error answer shows its ErrorMessage and is false, as
     * is no answer.
     */
    public static boolean checkResponse(Context context, JSONObject result) {
        if (result == null) {
            return false;
        }
        if (result.getBooleanValue("IsError")) {
            String message = result.getString("ErrorMessage");
            if (context != null && !TextUtils.isEmpty(message)) {
                ToastUtil.showTextWithContext(context, message);
            }
            return false;
        }
        return true;
    }
}
