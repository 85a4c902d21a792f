/*
 * Turns a caller's address into a service object for the network framework. A string that is not
 * an http or https URL is treated as an action name and wrapped in a WebService with an
 * AutoParameter. A full URL becomes a GatewayService whose headers come from the wrapper engine.
 * When the URL's host equals the configured API host, the address is rebuilt through
 * HttpConfigProxy from its path, so the current HTTP config decides the final host and scheme.
 */
package com.qualerel.android.module.network;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.serv.gateway.GatewayService;
import com.qualerel.netframe.serv.gateway.IParameter;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 网关 Service 工厂类
 * <p/>
 * 对于传递完整的接口 URI，若属于网关，为其修改为基础 URI
 */
public class GatewayServiceFactory {

    private GatewayServiceFactory() {
    }

    /**
     * Computed once at class load from the build's API host. Only the host part is kept, without
     * scheme, port or path, for comparison with incoming URLs.
     */
    public final static String apiHost = Uri.parse(BuildConfigHelper.getApiHost()).getHost();

    public static GatewayService createService(String uri, String serviceName, boolean cache) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri, serviceName, new Byte(cache ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 23351, new Class[]{String.class, String.class, boolean.class}, GatewayService.class);
        if (result.isSupported) {
            return (GatewayService) result.result;
        }
        if (!uri.matches("http(|s)://.*?")) {
            return new WebService(new AutoParameter(uri, serviceName, cache));
        }
        try {
            URL url = new URL(uri);
            String host = url.getHost();
            String path = url.getPath();
            String gatewayUri = HttpConfigProxy.getInstance().url(path);
            RealHeaders headers = ChainContext.getWrapperEngine().getHeaders(gatewayUri);
            if (TextUtils.equals(apiHost, host)) {
                // 传递的是网关接口地址
                return new GatewayService(gatewayUri, headers, serviceName, CacheOptions.ofCache(cache));
            } else {
                // 传递的是其他接口地址
                return new GatewayService(uri, headers, serviceName, CacheOptions.ofCache(cache));
            }
        } catch (MalformedURLException e) {
            // A URL that java.net.URL cannot parse is passed on unchanged with no headers.
            return new GatewayService(uri, null, serviceName, CacheOptions.ofCache(cache));
        }
    }

    /**
     * Adapts the three constructor arguments to IParameter, turning the cache flag into
     * CacheOptions.
     */
    public static class AutoParameter implements IParameter {

        private String actionName;

        private String serviceName;

        private CacheOptions cacheOptions;

        public AutoParameter(String action, String serviceName, boolean cache) {
            this.actionName = action;
            this.serviceName = serviceName;
            this.cacheOptions = CacheOptions.ofCache(cache);
        }

        @Override
        public String serviceName() {
            return serviceName;
        }

        @Override
        public String action() {
            return actionName;
        }

        @Override
        public CacheOptions cacheOptions() {
            return cacheOptions;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
