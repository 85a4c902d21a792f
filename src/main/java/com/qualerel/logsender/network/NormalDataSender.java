/*
 * Posts each string as the body of a request to the fixed URL given at construction, using a
 * background engine from the wrapper engine chain. A failure is passed to listener.onError and any
 * response to listener.onSuccess, both with null arguments.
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

public class NormalDataSender implements IDataSender<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url;
    private NetEngine engine;

    public NormalDataSender(String url) {
        this.url = url;
        // Uses the wrapper engine, unlike CollectorDataSender's basic engine; one engine is reused
        // for every send.
        engine = ChainContext.getWrapperEngine().createEngine(ChainContext.Type.BACKGROUND);
    }

    @Override
    public void sendData(String data, final IRequestListener listener) {
        if (PatchProxy.proxy(new Object[]{data, listener}, this, changeQuickRedirect, false, 34599, new Class[]{String.class, IRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        RealHeaders headers = new RealHeaders();
        // Headers start empty; the data string goes out unchanged as the POST body.
        RealRequest request = Requester.createPostWithHeaders(url, headers, data);
        engine.createHolder(request).enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(RealRequest realRequest, HttpException e) {
                if (PatchProxy.proxy(new Object[]{realRequest, e}, this, changeQuickRedirect, false, 34600, new Class[]{RealRequest.class, HttpException.class}, Void.TYPE).isSupported){
                    return;
                }
                // Error and request info are null; RecordErrorHandle only needs the call itself to
                // put the record back and pause.
                listener.onError(null, null);
            }

            @Override
            public void onResponse(RealResponse realResponse) {
                if (PatchProxy.proxy(new Object[]{realResponse}, this, changeQuickRedirect, false, 34601, new Class[]{RealResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any response counts as success here, whatever its status code, so
                // RecordErrorHandle does not put the record back.
                listener.onSuccess(null, null);
            }
        }
        );
    }
}
