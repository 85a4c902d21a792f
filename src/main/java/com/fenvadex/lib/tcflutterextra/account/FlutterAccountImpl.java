/*
 * Exposes the host app's login state, member id, permanent city and request routing to the Flutter
 * layer. Each method except getAppType first offers the call to the Robust PatchProxy and returns
 * the patch's result when it reports isSupported. Otherwise it reads MemoryCache.Instance or asks
 * HttpConfigProxy. Both network methods parse the incoming URL, keep only its path, and let
 * HttpConfigProxy produce the URL or headers for that path.
 */
package com.fenvadex.lib.tcflutterextra.account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.lib.iflutterextra.account.FlutterAccountService;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.HttpConfigProxy;
import com.qualerel.net.RealHeaders;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Flutter账户信息
 */
public final class FlutterAccountImpl  implements FlutterAccountService {
    /**
     * Robust redirect hook read by every PatchProxy.proxy call below; nothing here assigns it, so
     * it stays null unless set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getAppType() {
        // Returns 0 without consulting PatchProxy, unlike the other methods.
        return 0;
    }

    @Override
    public boolean isLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7227, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return MemoryCache.Instance.isLogin();
    }

    @Override
    public String getExternalMemberId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7228, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return MemoryCache.Instance.getExternalMemberId();
    }

    @Override
    public String getHabitualResidenceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7229, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Both residence methods read the same permanent place object, this one for its id and the
        // next for its name.
        return MemoryCache.Instance.getPermanentPlace().getCityId();
    }

    @Override
    public String getHabitualResidence() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7230, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return MemoryCache.Instance.getPermanentPlace().getCityName();
    }

    @Override
    public String getNetWorkUrl(String originUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{originUrl}, this, changeQuickRedirect, false, 7231, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            URL url = new URL(originUrl);
            // Only the path survives and scheme, host, port, query and fragment are dropped, so a
            // URL with any host and path /order/list maps to whatever HttpConfigProxy gives for
            // /order/list.
            String path = url.getPath();
            return HttpConfigProxy.getInstance().url(path);
        } catch (MalformedURLException e) {
        }
        // A string that java.net.URL rejects, such as a relative path with no protocol, is
        // returned unchanged.
        return originUrl;
    }

    @Override
    public RealHeaders getNetWorkHeader(String originUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{originUrl}, this, changeQuickRedirect, false, 7232, new Class[]{String.class}, RealHeaders.class);
        if (proxy.isSupported) {
            return (RealHeaders) proxy.result;
        }
        try {
            URL url = new URL(originUrl);
            String path = url.getPath();
            return HttpConfigProxy.getInstance().headers(path);
        } catch (MalformedURLException e) {
        }
        // Unlike getNetWorkUrl, a malformed URL yields null here rather than the input, so callers
        // must handle a missing header set.
        return null;
    }
}
