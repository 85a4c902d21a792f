/*
 * Sends each string as the URL of a GET request with empty headers, using a background engine from
 * the basic engine chain, and only logs the outcome. The listener passed to sendData is never
 * called, so a caller such as RecordErrorHandle sees neither success nor failure and never pauses
 * on errors.
 */
package com.qualerel.logsender.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.net.RealHeaders;
import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.engine.Callback;
import com.qualerel.netframe.engine.NetEngine;
import com.qualerel.utils.LogCat;

public class CollectorDataSender implements IDataSender<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private NetEngine engine;

    public CollectorDataSender() {
        // One engine is created per sender and reused for every request it makes.
        engine = ChainContext.getBasicEngine().createEngine(ChainContext.Type.BACKGROUND);
    }

    @Override
    public void sendData(String data, final IRequestListener listener) {
        // When PatchProxy reports the call as supported, the method returns without building a
        // request.
        if (PatchProxy.proxy(new Object[]{data, listener}, this, changeQuickRedirect, false, 34596, new Class[]{String.class, IRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The data itself is the request URL; no body is sent.
        RealRequest request = Requester.createGetWithHeaders(data, new RealHeaders());
        engine.createHolder(request).enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(RealRequest realRequest, HttpException e) {
                if (PatchProxy.proxy(new Object[]{realRequest, e}, this, changeQuickRedirect, false, 34597, new Class[]{RealRequest.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null exception message is logged as the text "null".
                LogCat.debug("Collector send fail", e.getMessage() == null ? "null" : e.getMessage());
            }

            @Override
            public void onResponse(RealResponse realResponse) {
                if (PatchProxy.proxy(new Object[]{realResponse}, this, changeQuickRedirect, false, 34598, new Class[]{RealResponse.class}, Void.TYPE).isSupported){
                    return;
                }
                // Logs the status code as text, so 200 becomes "200", whether or not the code
                // means success.
                LogCat.debug("Collector send success", realResponse.code() + "");
            }
        }
        );
    }
}
