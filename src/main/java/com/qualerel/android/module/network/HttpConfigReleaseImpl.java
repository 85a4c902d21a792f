/*
 * HTTP configuration with fixed values: https scheme, gateway switch always on and preview always
 * off. Every setter is left empty, so nothing can change these values. The domain still comes from
 * the shared DnsClient instance. url() sends actions that GatewayController matches to the fixed
 * gateway host and all others to the DNS bind domain or request host, and headers() adds a freshly
 * built apmat header to each request.
 */
package com.qualerel.android.module.network;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.gateway.GatewayController;
import com.qualerel.dnsclient.DnsClient;
import com.qualerel.dnsclient.process.DnsCallback;
import com.qualerel.net.RealHeaders;

/**
 * HTTP 接口
 */
public class HttpConfigReleaseImpl implements HttpGatewayConfigChain {

    @Override
    public DnsCallback.DnsInfo getDnsInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23377, new Class[0], DnsCallback.DnsInfo.class);
        if (result.isSupported) {
            return (DnsCallback.DnsInfo) result.result;
        }
        return DnsClient.getInstance().getDnsInfo();
    }

    @Override
    public String getDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23376, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getDnsInfo().getRequestHost();
    }

    @Override
    public boolean getGatewayStatus() {
        // Always true, so the gateway choice in url() rests on judgeGateway alone.
        return true;
    }

    @Override
    public String getScheme() {
        return "https";
    }

    @Override
    public RealHeaders headers(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 23378, new Class[]{String.class}, RealHeaders.class);
        if (result.isSupported) {
            return (RealHeaders) result.result;
        }
        RealHeaders headers = new RealHeaders();
        headers.addHeader("apmat", HeaderApmat.getApmatHeader());
        return headers;
    }

    @Override
    public boolean isGatewayPreview() {
        return false;
    }

    @Override
    public boolean judgeGateway(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 23375, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return GatewayController.getInstance().matches(action);
    }

    /**
     * This setter and the three below are empty, so a domain, scheme or gateway switch set through
     * HttpConfigProxy is dropped when this class is the delegate.
     */
    @Override
    public void setDomain(String domain) {
    }

    @Override
    public void setGatewayPreview(boolean gatewayPreview) {
    }

    @Override
    public void setGatewayStatus(boolean gatewayStatus) {
    }

    @Override
    public void setScheme(String scheme) {
    }

    @Override
    public String url(String uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 23379, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String hostname;
        if (judgeGateway(uri)) {
            hostname = "appgateway.example";
        } else {
            DnsCallback.DnsInfo dnsInfo = getDnsInfo();
            String bindDomain = dnsInfo.getBindDomain();
            hostname = TextUtils.isEmpty(bindDomain) ? dnsInfo.getRequestHost() : bindDomain;
        }
        // A slash is added only when the action does not start with one, so "a/b" and "/a/b" give
        // the same address.
        return getScheme() + "://" + hostname + (uri.startsWith("/") ? "" : "/") + uri;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
