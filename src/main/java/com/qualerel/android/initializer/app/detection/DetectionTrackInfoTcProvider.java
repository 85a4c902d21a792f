/*
 * Supplies app, user, device and location details to network detection through
 * DetectionInfoProvider. Each value is read fresh on every call from Config, MemoryCache,
 * HeGuiService, LocationClient and ClientIdManager. Every method except appVersion first defers to
 * PatchProxy and returns the proxy's result when the call is supported.
 */
package com.qualerel.android.initializer.app.detection;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.tct.hegui.HeGuiService;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.location.LocationClient;
import com.qualerel.networktrack.DetectionInfoProvider;
import com.qualerel.utils.Network;

public class DetectionTrackInfoTcProvider implements DetectionInfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String appVersion() {
        // appVersion bypasses the patch proxy and returns the config field directly.
        return Config.appVersion;
    }

    @Override
    public String ip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18292, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The local IP is returned only when HeGuiService reports that privacy is not needed and
        // the app is in the foreground; otherwise the result is an empty string.
        return !HeGuiService.isPrivacyNeeded() && BaseAppInfoUtil.isForeground() ? Network.getLocalIpAddress() : "";
    }

    @Override
    public String uid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18286, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : MemoryCache.Instance.getMemberId();
    }

    @Override
    public boolean isGuest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18293, new Class[0], Boolean.TYPE);
        // The guest flag is the same privacy check that blanks the IP.
        return proxy.isSupported ? (boolean) proxy.result : HeGuiService.isPrivacyNeeded();
    }

    @Override
    public String country() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18287, new Class[0], String.class);
        // Each location method calls getOrCreatePlace, so a place object is obtained even when
        // none existed yet.
        return proxy.isSupported ? (String) proxy.result : LocationClient.getOrCreatePlace().getLocationInfo().getCountry();
    }

    @Override
    public String province() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18289, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : LocationClient.getOrCreatePlace().getLocationInfo().getProvince();
    }

    @Override
    public String city() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18288, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : LocationClient.getOrCreatePlace().getLocationInfo().getCity();
    }

    @Override
    public String location() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18291, new Class[0], String.class);
        // Latitude and longitude are joined with a comma using default number formatting, for
        // example "31.2,121.4", with one getOrCreatePlace call for each part.
        return proxy.isSupported ? (String) proxy.result : LocationClient.getOrCreatePlace().getLatitude() + "," + LocationClient.getOrCreatePlace().getLongitude();
    }

    @Override
    public String deviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18290, new Class[0], String.class);
        // The device id comes from ClientIdManager on every call and is not cached here.
        return proxy.isSupported ? (String) proxy.result : ClientIdManager.getDeviceId();
    }
}
