/*
 * HTTP configuration chosen by HttpConfigProxy when the feature flag is off. Its scheme, gateway
 * switch and preview switch live in this object and can be changed at runtime, while the request
 * domain is kept in the shared DnsClient instance. url() combines them: with the gateway on and
 * the action matched by GatewayController, it targets a gateway host picked by the preview switch;
 * otherwise it uses the DNS bind domain or request host. headers() attaches a freshly built apmat
 * header to each request.
 */
package com.qualerel.android.module.network;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.gateway.GatewayController;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.dnsclient.DnsClient;
import com.qualerel.dnsclient.process.DnsCallback;
import com.qualerel.net.RealHeaders;

/**
 * HTTP 接口
 */
public class HttpConfigDebugImpl implements HttpGatewayConfigChain {

    private String scheme;
    private boolean gatewayStatus;
    private boolean gatewayPreview;

    /**
     * Starts on plain http with both gateway switches off. If DnsClient has no request host yet,
     * the build's API host is applied, which also replaces the scheme with that address's own.
     */
    public HttpConfigDebugImpl() {
        this.scheme = "http";
        this.gatewayStatus = false;
        this.gatewayPreview = false;
        if (TextUtils.isEmpty(getDnsInfo().getRequestHost())) {
            applyHost(BuildConfigHelper.getApiHost());
        }
    }

    /**
     * 按传入的地址设置 scheme 与请求域名（含端口）
     */
    public void applyHost(String host) {
        if (PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 23360, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Uri uri = Uri.parse(host);
        scheme = uri.getScheme();
        String hostname = uri.getHost();
        int port = uri.getPort();
        if (port > 0) {
            hostname = hostname + ":" + port;
        }
        // The new DnsInfo carries an empty bind domain, so url() uses this request host while the
        // bind domain stays empty.
        DnsCallback.DnsInfo dnsInfo = new DnsCallback.DnsInfo(hostname, "", false);
        DnsClient.getInstance().updateDnsInfo(dnsInfo, true);
    }

    @Override
    public DnsCallback.DnsInfo getDnsInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23359, new Class[0], DnsCallback.DnsInfo.class);
        if (result.isSupported) {
            return (DnsCallback.DnsInfo) result.result;
        }
        return DnsClient.getInstance().getDnsInfo();
    }

    @Override
    public String getDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23358, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getDnsInfo().getRequestHost();
    }

    @Override
    public boolean getGatewayStatus() {
        return gatewayStatus;
    }


    @Override
    public String getScheme() {
        return scheme;
    }

    @Override
    public RealHeaders headers(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 23361, new Class[]{String.class}, RealHeaders.class);
        if (result.isSupported) {
            return (RealHeaders) result.result;
        }
        RealHeaders headers = new RealHeaders();
        headers.addHeader("apmat", HeaderApmat.getApmatHeader());
        return headers;
    }

    @Override
    public boolean isGatewayPreview() {
        return gatewayPreview;
    }

    @Override
    public boolean judgeGateway(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 23357, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return GatewayController.getInstance().matches(action);
    }


    @Override
    public void setDomain(String domain) {
        if (PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 23356, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Writes straight to DnsClient rather than a field, so getDomain() and url() see the new
        // domain at once. The domain is used as given, without the scheme and port parsing that
        // applyHost does.
        DnsCallback.DnsInfo dnsInfo = new DnsCallback.DnsInfo(domain, "", false);
        DnsClient.getInstance().updateDnsInfo(dnsInfo, true);
    }

    @Override
    public void setGatewayPreview(boolean gatewayPreview) {
        this.gatewayPreview = gatewayPreview;
    }

    @Override
    public void setGatewayStatus(boolean gatewayStatus) {
        this.gatewayStatus = gatewayStatus;
    }

    @Override
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    @Override
    public String url(String uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 23362, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String hostname;
        // The gateway host is used only when the gateway switch is on and GatewayController also
        // matches the action. Otherwise a non-empty bind domain wins over the request host.
        if ((!getGatewayStatus()) || (!judgeGateway(uri))) {
            DnsCallback.DnsInfo dnsInfo = getDnsInfo();
            String bindDomain = dnsInfo.getBindDomain();
            hostname = TextUtils.isEmpty(bindDomain) ? dnsInfo.getRequestHost() : bindDomain;
        } else {
            hostname = isGatewayPreview() ? "appgateway-preview.example" : "appgateway.example";
        }
        return getScheme() + "://" + hostname + (uri.startsWith("/") ? "" : "/") + uri;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
