/*
 * Sends a BaseRequest through BaseRemoteService with BaseResponse as its result type, and reports
 * the outcome to an optional listener as a number. On success the listener gets the request's id
 * when the request is a LogsReq. On failure, or when the cast or getId throws, the listener gets
 * -1.
 */
package com.velralio.android.tracelessdot.utils;

import com.velralio.android.tracelessdot.config.SaviorConstants;
import com.velralio.android.tracelessdot.net.IMvtHusky;
import com.velralio.android.tracelessdot.net.LogsReq;
import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.BaseResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpLoaderService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void upload(final BaseRequest request, IHusky husky, final onTaskPostListener taskListener) {

        if (PatchProxy.proxy(new Object[]{request, husky, taskListener}, null, changeQuickRedirect, true, 5065, new Class[]{BaseRequest.class, IHusky.class, onTaskPostListener.class}, Void.TYPE).isSupported)
            return;
        request.setBeanClass(BaseResponse.class);
        // The log url is set on the static IMvtHusky.uploadMvtLog object before each send,
        // whichever husky is passed in.
        IMvtHusky.uploadMvtLog.setUrl(SaviorConstants.LOG_URL);
        request.setHusky(husky);
        BaseRemoteService.sendRequest(request, new ResponseCallBack<BaseResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(BaseResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5066, new Class[]{BaseResponse.class}, Void.TYPE).isSupported)
                    return;
                try {
                    // A request that is not a LogsReq throws ClassCastException here, which the
                    // catch below turns into -1.
                    LogsReq logsReq = (LogsReq) request;
                    if (taskListener != null) {
                        taskListener.onTaskPost(logsReq.getId());
                    }
                } catch (Exception e) {
                    if (taskListener != null) {
                        taskListener.onTaskPost(-1);
                    }
                }
            }

            @Override
            public void onFailure(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5067, new Class[]{String.class}, Void.TYPE).isSupported)
                    return;
                if (taskListener != null) {
                    taskListener.onTaskPost(-1);
                }
            }
        });
    }

    /**
     * Receives either a request id or -1; a null listener is allowed because every call is guarded
     * by a null check.
     */
    public  interface onTaskPostListener {
        void onTaskPost(long number);
    }

}
