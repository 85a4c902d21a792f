/*
 * Service description for gateway calls, always sent as POST, that adds a service name to the URL,
 * headers and cache options held by BaseService.
 */
package com.qualerel.netframe.serv.gateway;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.net.RealHeaders;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.BaseService;
import com.qualerel.netframe.serv.RequestType;

public class GatewayService extends BaseService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String serviceName;

    public GatewayService(String url, RealHeaders realHeaders, String serviceName, CacheOptions cacheOptions) {
        // The request type is fixed here, so callers cannot choose GET.
        super(url, realHeaders, RequestType.POST, cacheOptions);
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return this.serviceName;
    }
}
