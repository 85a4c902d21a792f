/*
 * Posts trend request bodies to a fixed URL using a background engine from the wrapper engine
 * chain. Each TrendReqBody is wrapped with client information from the TrendProvider, serialized
 * to JSON and URL-encoded to form the POST body. A failure reaches the listener as onError and any
 * response as onSuccess, both with null arguments. Data of any other type is dropped without a
 * callback.
 */
package com.qualerel.logsender.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.engine.Callback;
import com.qualerel.netframe.engine.NetEngine;
import com.qualerel.trend.TrendProvider;
import com.qualerel.trend.entity.TrendClientInfo;
import com.qualerel.trend.entity.TrendData;
import com.qualerel.trend.entity.TrendReq;
import com.qualerel.trend.entity.reqbody.TrendReqBody;

import java.net.URLEncoder;

/**
 * Implemented as a raw IDataSender, so sendData takes Object and checks the type itself.
 */
public class TCDataSender implements IDataSender {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NetEngine engine;
    private TrendProvider provider;
    private String url;

    public TCDataSender(String url, TrendProvider provider) {
        this.url = url;
        this.provider = provider;
        engine = ChainContext.getWrapperEngine().createEngine(ChainContext.Type.BACKGROUND);
    }

    @Override
    public void sendData(Object data, final IRequestListener listener) {
        if (PatchProxy.proxy(new Object[]{data, listener}, this, changeQuickRedirect, false, 34602, new Class[]{Object.class, IRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // For other types no request is made and the listener is not called, so RecordErrorHandle
        // neither puts the record back nor pauses.
        if (!(data instanceof TrendReqBody)) {
            return;
        }
        TrendReqBody requestBody = (TrendReqBody) data;
        RealHeaders headers = new RealHeaders();
        RealRequest request = Requester.createPostWithHeaders(url, headers, encodeRequestBody(requestBody, provider));
        engine.createHolder(request).enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(RealRequest realRequest, HttpException e) {
                if (PatchProxy.proxy(new Object[]{realRequest, e}, this, changeQuickRedirect, false, 34604, new Class[]{RealRequest.class, HttpException.class}, Void.TYPE).isSupported){
                    return;
                }
                listener.onError(null, null);
            }

            @Override
            public void onResponse(RealResponse realResponse) {
                if (PatchProxy.proxy(new Object[]{realResponse}, this, changeQuickRedirect, false, 34605, new Class[]{RealResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                listener.onSuccess(null, null);
            }
        }
        );
    }

    /**
     * Builds client info from the provider and pairs it with the body in a TrendData. It then
     * wraps that in a TrendReq and converts the result to JSON.
     */
    private static String encodeRequestBody(TrendReqBody data, TrendProvider provider) {
        // A static proxy call, so the instance argument is null; a supported result is returned as
        // the encoded string.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, provider}, null, changeQuickRedirect, true, 34603, new Class[]{TrendReqBody.class, TrendProvider.class}, String.class);
        if (proxyResult.isSupported){
            return (String) proxyResult.result;
        }
        TrendData trendData = TrendData.newInstance(TrendClientInfo.newInstance(provider), data);
        String json = JsonHelper.getInstance().toJson(TrendReq.newInstance(trendData));
        // The one-argument URLEncoder.encode uses the platform default charset. It turns JSON such
        // as {"a":1} into %7B%22a%22%3A1%7D, and spaces become '+'.
        return URLEncoder.encode(json);
    }
}
