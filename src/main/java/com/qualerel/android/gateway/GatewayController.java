package com.qualerel.android.gateway;

import android.text.TextUtils;

import com.google.mytcjson.reflect.TypeToken;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.serv.gateway.IParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Knows which actions the app gateway serves. The list comes from the back end through
 * fetchServices and is kept in the inner cache, so a start routes by the last list until the new
 * one arrives.
 */
public class GatewayController {

    private static final String CACHE_DIR = "gateway";
    private static final String CACHE_FILE = "services";

    private static final GatewayController INSTANCE = new GatewayController();

    private volatile Set<String> services = Collections.emptySet();
    private CacheHandler cacheHandler;

    private GatewayController() {
    }

    public static GatewayController getInstance() {
        return INSTANCE;
    }

    /**
     * True when the gateway serves the action; a leading slash and a query are ignored, so
     * "/a/b?x=1" matches "a/b".
     */
    public boolean matches(String action) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        String path = action;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return services.contains(path);
    }

    /**
     * Takes the cached list at once, then asks the back end for the current one. Needs
     * ChainContext to be set up.
     */
    public synchronized void fetchServices() {
        if (cacheHandler == null) {
            cacheHandler = Cache.getInstance(ChainContext.getAppContext()).getDefaultHandler()
                    .useInnerLocation().setExpiryForever().setLocation(CACHE_DIR, CACHE_FILE);
            ArrayList<String> cached = cacheHandler.getObject(new TypeToken<ArrayList<String>>() {
            }.getType());
            if (cached != null) {
                services = new HashSet<>(cached);
            }
        }
        Requester requester = RequesterFactory.createWithResponseType(new WebService(GatewayParameter.GET_SERVICES),
                null, ServicesResBody.class);
        WrapperFactory.createBackgroundWrapper().sendRequest(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                ServicesResBody body = (ServicesResBody) jsonResponse.getPreParseResponseBody();
                if (body == null || body.services == null) {
                    return;
                }
                services = new HashSet<>(body.services);
                cacheHandler.putObject(body.services);
            }
        });
    }

    public enum GatewayParameter implements IParameter {
        GET_SERVICES("getgatewayservices", "appgateway/services");

        private final String serviceName;
        private final String action;

        GatewayParameter(String serviceName, String action) {
            this.serviceName = serviceName;
            this.action = action;
        }

        @Override
        public String action() {
            return action;
        }

        @Override
        public String serviceName() {
            return serviceName;
        }

        @Override
        public CacheOptions cacheOptions() {
            return CacheOptions.NO_CACHE;
        }
    }

    public static class ServicesResBody {
        public ArrayList<String> services;
    }
}
