/*
 * Template for running one request on a concrete HTTP client: subclasses supply four converters
 * and the blocking get call, and executed chains them. The raw request is converted with the
 * request header converter and sent through get. The client's response is then converted back with
 * the response header converter into a RealResponse.
 */
package com.qualerel.net.impl;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.net.HttpTask;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.convert.RequestConvert;
import com.qualerel.net.convert.RequestHeaderConvert;
import com.qualerel.net.convert.ResponseConvert;
import com.qualerel.net.convert.ResponseHeaderConvert;
import com.qualerel.net.exception.ErrorCode;
import com.qualerel.net.exception.HttpException;

import java.io.IOException;

public abstract class BaseHttpTask<REQ, RSP, REQ_HEAD, RSP_HEAD> implements HttpTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract RequestConvert<REQ, REQ_HEAD> reqConvert();

    public abstract RequestHeaderConvert<REQ_HEAD> reqHeaderConvert();

    public abstract ResponseConvert<RSP, RSP_HEAD> rspConvert();

    public abstract ResponseHeaderConvert<RSP_HEAD> rspHeaderConvert();

    @Override
    public RealResponse executed(RealRequest rawRequest) throws HttpException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawRequest}, this, changeQuickRedirect, false, 34649, new Class[]{RealRequest.class}, RealResponse.class);
        if (result.isSupported) {
            return (RealResponse) result.result;
        }
        try {
            // The order is fixed: the request converter runs first, then get, then the response
            // converter. Any IOException from get or from the response converter is caught below,
            // while runtime exceptions pass through unwrapped.
            return rspConvert().getResponse(get(reqConvert().getRequest(rawRequest, reqHeaderConvert())), rspHeaderConvert());
        } catch (IOException e) {
            // Only an IOException whose localized message is exactly "Canceled" maps to
            // ERROR_CODE_CANCELED (-4). Any other, including one with a null message, maps to
            // ERROR_CODE_CONNECTION (-2), and the original exception is kept as the cause.
            throw new HttpException(TextUtils.equals("Canceled", e.getLocalizedMessage()) ? ErrorCode.ERROR_CODE_CANCELED : ErrorCode.ERROR_CODE_CONNECTION, e.getMessage(), e);
        }
    }

    public abstract RSP get(REQ req) throws IOException;
}
