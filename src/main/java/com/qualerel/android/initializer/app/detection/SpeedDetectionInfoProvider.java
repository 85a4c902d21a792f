/*
 * Provides app version, user, device, IP and location values for network speed detection through
 * NetworkInfoTrackProvider. No state is held, and each getter reads its source at call time. Apart
 * from appVersion, each getter first asks PatchProxy and returns the patched result if the call is
 * supported.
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
import com.qualerel.android.networkspeeddetection.NetworkInfoTrackProvider;
import com.qualerel.location.LocationClient;
import com.qualerel.utils.Network;

public class SpeedDetectionInfoProvider implements NetworkInfoTrackProvider {
    /**
     * Redirect that PatchProxy checks before each getter other than appVersion runs its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String appVersion() {
        // This getter has no patch check and always returns Config.appVersion.
        return Config.appVersion;
    }

    @Override
    public String ip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18300, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // When privacy is needed or the app is in the background, an empty string is sent instead
        // of the local IP address.
        return !HeGuiService.isPrivacyNeeded() && BaseAppInfoUtil.isForeground() ? Network.getLocalIpAddress() : "";
    }

    @Override
    public String uid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18294, new Class[0], String.class);
        // The member id is read from MemoryCache on each call.
        return proxy.isSupported ? (String) proxy.result : MemoryCache.Instance.getMemberId();
    }

    @Override
    public boolean isGuest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18301, new Class[0], Boolean.TYPE);
        // The user counts as a guest whenever HeGuiService says privacy is needed, which is also
        // the condition that suppresses the IP.
        return proxy.isSupported ? (boolean) proxy.result : HeGuiService.isPrivacyNeeded();
    }

    @Override
    public String country() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18295, new Class[0], String.class);
        // country, province and city each fetch location info through getOrCreatePlace at call
        // time.
        return proxy.isSupported ? (String) proxy.result : LocationClient.getOrCreatePlace().getLocationInfo().getCountry();
    }

    @Override
    public String province() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18297, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : LocationClient.getOrCreatePlace().getLocationInfo().getProvince();
    }

    @Override
    public String city() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18296, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : LocationClient.getOrCreatePlace().getLocationInfo().getCity();
    }

    @Override
    public String location() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18299, new Class[0], String.class);
        // The result has the form "latitude,longitude" built by string concatenation, for example
        // "31.2,121.4".
        return proxy.isSupported ? (String) proxy.result : LocationClient.getOrCreatePlace().getLatitude() + "," + LocationClient.getOrCreatePlace().getLongitude();
    }

    @Override
    public String deviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18298, new Class[0], String.class);
        // The device id is taken from ClientIdManager each time and is not stored here.
        return proxy.isSupported ? (String) proxy.result : ClientIdManager.getDeviceId();
    }
}
