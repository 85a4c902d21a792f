package com.qualerel.netframe.wrapper.gateway;

import android.os.Handler;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.ErrorCode;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.engine.Callback;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.serv.gateway.GatewayService;
import com.qualerel.netframe.wrapper.gateway.entity.WrapperJsonResponse;

/**
 * Parses a gateway answer on the worker thread and hands the result to the listener on the
 * handler's thread: success or business error by the header, error or cancel by the failure code.
 * A null listener drops the result.
 */
public class GatewayCallback implements Callback {

    private final Requester requester;
    private final IRequestListener listener;
    private final Handler handler;

    public GatewayCallback(Requester requester, IRequestListener listener, Handler handler) {
        this.requester = requester;
        this.listener = listener;
        this.handler = handler;
    }

    private RequestInfo requestInfo() {
        String serviceName = requester.getService() instanceof GatewayService
                ? ((GatewayService) requester.getService()).getServiceName() : null;
        return new RequestInfo(requester.getRequestId(), serviceName, requester);
    }

    /**
     * @throws HttpException a ParseException when the answer is no gateway envelope, which the
     *                       holder reports to onFailure
     */
    @Override
    public void onResponse(RealResponse response) throws HttpException {
        final WrapperJsonResponse<?> jsonResponse = new WrapperJsonResponse<>(response, requester.getResponseType());
        if (listener == null) {
            return;
        }
        final RequestInfo info = requestInfo();
        final boolean success = jsonResponse.getHeader().isBizSuccess();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(jsonResponse, info);
                } else {
                    listener.onBizError(jsonResponse, info);
                }
            }
        });
    }

    @Override
    public void onFailure(RealRequest request, final HttpException e) {
        if (listener == null) {
            return;
        }
        final RequestInfo info = requestInfo();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (e.getErrorCode() == ErrorCode.ERROR_CODE_CANCELED) {
                    listener.onCanceled(new CancelInfo(e.getMessage()));
                } else {
                    listener.onError(new ErrorInfo(e.getErrorCode(), e.getMessage()), info);
                }
            }
        });
    }
}
