/*
 * Supplies the four parts BaseWrapper asks for when it sends a gateway request: the body builder,
 * the response strategy, the cache and the callback. Each factory method returns a new object, and
 * the config is the only state passed on, going to every builder made here.
 */
package com.qualerel.netframe.wrapper.gateway;

import android.os.Handler;

import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.cache.HttpCache;
import com.qualerel.netframe.chain.gateway.WrapperConfig;
import com.qualerel.netframe.engine.Callback;
import com.qualerel.netframe.engine.NetEngine;
import com.qualerel.netframe.engine.RealBuilder;
import com.qualerel.netframe.exception.NetworkException;
import com.qualerel.netframe.serv.Strategy;
import com.qualerel.netframe.serv.strategy.SecureStrategy;
import com.qualerel.netframe.track.FlowHandler;
import com.qualerel.netframe.wrapper.BaseWrapper;

/**
 * Sends gateway requests: bodies built by GatewayJsonBuilder from the wrapper config, non-200
 * answers refused, only business successes cached, results reported by GatewayCallback.
 */
public class GatewayTaskWrapper extends BaseWrapper {

    /**
     * Handed unchanged to each GatewayJsonBuilder, so all bodies this wrapper builds share one
     * config.
     */
    private final WrapperConfig config;

    public GatewayTaskWrapper(NetEngine engine, FlowHandler flowHandler, WrapperConfig config) {
        super(engine, flowHandler);
        this.config = config;
    }

    @Override
    public RealBuilder createBuilder() {
        return new GatewayJsonBuilder(config);
    }

    @Override
    public Strategy createStrategy() {
        return new SecureStrategy() {
            @Override
            public void interceptResponse(RealResponse response) throws HttpException {
                // The SecureStrategy checks run first, so a failure there is thrown before the
                // status code is looked at.
                super.interceptResponse(response);
                // Only exactly 200 passes; any other code, including 204, becomes a server-error
                // NetworkException whose message carries it, e.g. "HTTP CODE IS 404".
                if (response.code() != 200) {
                    throw new NetworkException(response.code(), NetworkException.ERROR_CODE_SERVER_ERROR,
                            "HTTP CODE IS " + response.code());
                }
            }
        };
    }

    @Override
    public HttpCache createCache() {
        return new GatewayHttpCache();
    }

    @Override
    public Callback createCallback(Requester requester, IRequestListener responseListener, Handler handler) {
        // GatewayCallback parses on the calling thread and only posts the result, so this handler
        // decides which thread the listener runs on.
        return new GatewayCallback(requester, responseListener, handler);
    }
}
