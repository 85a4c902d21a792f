/*
 * Adapts a NetEngine to the TaskWrapper interface. Subclasses supply the RealBuilder, Strategy,
 * HttpCache and Callback through four factory methods. The constructor wires the flow handler,
 * strategy and cache into the engine once. Each send installs a fresh builder on the Requester,
 * builds the request and hands it to an engine holder. The synchronous path wraps the response in
 * a WrapperJsonResponse. The asynchronous path enqueues a callback and returns the request id,
 * which cancelRequest later passes to the engine.
 */
package com.qualerel.netframe.wrapper;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.cache.HttpCache;
import com.qualerel.netframe.engine.Callback;
import com.qualerel.netframe.engine.NetEngine;
import com.qualerel.netframe.engine.RealBuilder;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.serv.Strategy;
import com.qualerel.netframe.track.FlowHandler;
import com.qualerel.netframe.wrapper.gateway.entity.WrapperJsonResponse;

public abstract class BaseWrapper implements TaskWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This Handler is bound to the main looper and is passed to every Callback built by
     * createCallback.
     */
    private final Handler handler;

    private final NetEngine engine;

    /**
     * createStrategy and createCache are called from this constructor, before any subclass
     * constructor body runs, so overrides must not depend on subclass fields.
     */
    public BaseWrapper(NetEngine engine, FlowHandler handler) {
        this.engine = engine;
        this.engine.setFlowHandler(handler);
        this.engine.setStrategy(createStrategy());
        this.engine.setCache(createCache());
        // Using Looper.getMainLooper() binds the Handler to the main thread no matter which thread
        // constructs the wrapper.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public abstract RealBuilder createBuilder();

    public abstract Strategy createStrategy();

    public abstract HttpCache createCache();

    /**
     * Called once per asynchronous sendRequest, with the main-looper handler created in the
     * constructor.
     */
    public abstract Callback createCallback(Requester requester, IRequestListener responseListener, Handler handler);

    @Override
    public void cancelRequest(String requestId) {
        if (PatchProxy.proxy(new Object[]{requestId}, this, changeQuickRedirect, false, 34801, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The requestId is the value returned by the asynchronous sendRequest.
        engine.cancelByKey(requestId);
    }

    @Override
    public void destroyRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        engine.cancelAll();
    }

    @Override
    public JsonResponse sendRequest(Requester requester) throws HttpException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requester}, this, changeQuickRedirect, false, 34799, new Class[]{Requester.class}, JsonResponse.class);
        if (proxy.isSupported) {
            return (JsonResponse) proxy.result;
        }
        // setBuilder runs before buildRequest on every send, so each request is built by a new
        // builder from createBuilder.
        requester.setBuilder(createBuilder());
        // An HttpException thrown while building, executing or wrapping propagates to the caller.
        // No fallback result is returned.
        RealResponse response = engine.createHolder(requester.buildRequest()).executeSync();
        return new WrapperJsonResponse(response, requester.getResponseType());
    }

    @Override
    public String sendRequest(Requester requester, IRequestListener responseListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requester, responseListener}, this, changeQuickRedirect, false, 34800, new Class[]{Requester.class, IRequestListener.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        requester.setBuilder(createBuilder());
        engine.createHolder(requester.buildRequest()).enqueue(createCallback(requester, responseListener, handler));
        // The returned id is the key that cancelRequest passes to engine.cancelByKey.
        return requester.getRequestId();
    }
}
