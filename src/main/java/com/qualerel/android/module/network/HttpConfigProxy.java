/*
 * Single entry point for HTTP configuration: it picks one implementation when first created and
 * forwards every interface call to it, each after the PatchProxy check. When
 * BuildConfigHelper.isFeatureEnabled() is true, the delegate is HttpConfigReleaseImpl, whose
 * scheme is fixed to https, gateway always on and setters ignored. Otherwise it is
 * HttpConfigDebugImpl, whose settings can be changed. Callers such as GatewayServiceFactory reach
 * it through getInstance(), so all of them share one delegate and one set of settings.
 */
package com.qualerel.android.module.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.dnsclient.process.DnsCallback;
import com.qualerel.net.RealHeaders;

/**
 * 按构建类型代理到 Release 或 Debug 的 HTTP 配置
 */
public class HttpConfigProxy implements HttpGatewayConfigChain {

    /**
     * Final and chosen once, so the feature flag is read only at construction. A later change of
     * the flag does not switch implementations.
     */
    private final HttpGatewayConfigChain delegate;

    private HttpConfigProxy() {
        // Constructing HttpConfigDebugImpl may write the API host into DnsClient, so creating this
        // instance can change shared DNS state.
        delegate = BuildConfigHelper.isFeatureEnabled() ? new HttpConfigReleaseImpl() : new HttpConfigDebugImpl();
    }

    public static HttpConfigProxy getInstance() {
        // The holder class is initialized on first access, so the instance and its delegate are
        // created lazily and only once. JVM class initialization keeps that step to one thread.
        return Singleton.instance;
    }

    @Override
    public DnsCallback.DnsInfo getDnsInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23372, new Class[0], DnsCallback.DnsInfo.class);
        if (result.isSupported) {
            return (DnsCallback.DnsInfo) result.result;
        }
        return delegate.getDnsInfo();
    }

    @Override
    public String getDomain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23371, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return delegate.getDomain();
    }

    @Override
    public boolean getGatewayStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23369, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return delegate.getGatewayStatus();
    }

    @Override
    public String getScheme() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23370, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return delegate.getScheme();
    }

    @Override
    public RealHeaders headers(String uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 23373, new Class[]{String.class}, RealHeaders.class);
        if (result.isSupported) {
            return (RealHeaders) result.result;
        }
        return delegate.headers(uri);
    }

    @Override
    public boolean isGatewayPreview() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23367, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return delegate.isGatewayPreview();
    }

    @Override
    public boolean judgeGateway(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 23368, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return delegate.judgeGateway(action);
    }

    @Override
    public void setDomain(String domain) {
        if (PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 23364, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // When the release delegate is active, this setter and the others below have no effect, so
        // a value written here may not be read back.
        delegate.setDomain(domain);
    }

    @Override
    public void setGatewayPreview(boolean gatewayPreview) {
        if (PatchProxy.proxy(new Object[]{new Byte(gatewayPreview ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23366, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        delegate.setGatewayPreview(gatewayPreview);
    }

    @Override
    public void setGatewayStatus(boolean gatewayStatus) {
        if (PatchProxy.proxy(new Object[]{new Byte(gatewayStatus ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 23365, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        delegate.setGatewayStatus(gatewayStatus);
    }

    @Override
    public void setScheme(String scheme) {
        if (PatchProxy.proxy(new Object[]{scheme}, this, changeQuickRedirect, false, 23363, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        delegate.setScheme(scheme);
    }

    /**
     * The parameter is named action here and uri in the delegates. In both, it is the path or
     * action appended to the chosen host.
     */
    @Override
    public String url(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 23374, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return delegate.url(action);
    }

    /**
     * Holder for the lazy singleton. Its field is set during the JVM's initialization of this
     * class.
     */
    public static class Singleton {
        public static final HttpConfigProxy instance = new HttpConfigProxy();

        private Singleton() {
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
