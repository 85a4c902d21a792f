/*
 * Answers the tracking library's questions about the app and the user by reading values held
 * elsewhere. The client id comes from ClientIdManager, member and referral ids from MemoryCache,
 * push state from PushInfoControl, position and region from LocationClient's current place, and a
 * privacy flag from global shared preferences. Most getters first offer the call to PatchProxy and
 * run their own body only when it is not supported. The fixed answers near the end (version, the
 * three keys, the install-time flag, the page-name check) skip that step. Nothing is cached here,
 * so each call reads its source again.
 */
package com.qualerel.android.initializer.app.track;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.ref.HWPreInstallRefIdGetter;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.android.module.push.PushInfoControl;
import com.qualerel.location.LocationClient;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.track.ITrackInfoProvider;

public class TrackInfoProvider implements ITrackInfoProvider {

    /**
     * Used only to reach global shared preferences in enableUnRecommendData; the other getters
     * read static sources.
     */
    private final Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    public TrackInfoProvider(Context context) {
        this.context = context;

    }

    @Override
    public String clientId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18445, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Delegated on every call, so a changed client id is reported at once.
        return ClientIdManager.getClientId();
    }

    @Override
    public String externalMemberId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18446, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return MemoryCache.Instance.getExternalMemberId();
    }

    @Override
    public String refId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18443, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // refId and wakeRefId are separate MemoryCache values, each read at call time.
        return MemoryCache.Instance.getRefId();
    }

    @Override
    public String wakeRefId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18444, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return MemoryCache.Instance.getWakeRefId();
    }

    @Override
    public String pushType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18448, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return PushInfoControl.getInstance().getPushType();
    }

    @Override
    public String pushToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18449, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return PushInfoControl.getInstance().getPushToken();
    }

    @Override
    public boolean isLocalPushEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18447, new Class[0],
                boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // The answer is PushInfoControl's notification-enabled state.
        return PushInfoControl.getInstance().isNotificationEnabled();
    }

    @Override
    public String latitude() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18450, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty show name is taken to mean no usable place, so "" is returned even if the place
        // holds a latitude. Otherwise the double becomes text, for example 31.23 becomes "31.23".
        PlaceInfo placeInfo = LocationClient.getOrCreatePlace();
        if (TextUtils.isEmpty(placeInfo.getShowName())) {
            return "";
        }
        return String.valueOf(placeInfo.getLatitude());
    }

    @Override
    public String longitude() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18451, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same guard as latitude, so the two coordinates are present or empty together, provided
        // the show name does not change between the two calls.
        PlaceInfo placeInfo = LocationClient.getOrCreatePlace();
        if (TextUtils.isEmpty(placeInfo.getShowName())) {
            return "";
        }
        return String.valueOf(placeInfo.getLongitude());
    }

    @Override
    public long positionTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18452, new Class[0],
                long.class);
        if (proxy.isSupported) {
            return (long) proxy.result;
        }
        // Unlike the coordinates, the time and the region fields below are returned without the
        // show-name check.
        return LocationClient.getOrCreatePlace().getLocationTime();
    }

    @Override
    public String country() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18453, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return LocationClient.getOrCreatePlace().getLocationInfo().getCountry();
    }

    @Override
    public String province() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18454, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return LocationClient.getOrCreatePlace().getLocationInfo().getProvince();
    }

    @Override
    public String city() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18455, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return LocationClient.getOrCreatePlace().getLocationInfo().getCity();
    }

    @Override
    public String county() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18456, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The county answer is the district field of the location info.
        return LocationClient.getOrCreatePlace().getLocationInfo().getDistrict();
    }

    @Override
    public String isTest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18457, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Release builds send an empty string and every other build sends "1".
        return BuildConfigHelper.isReleaseBuild() ? "" : "1";
    }

    @Override
    public boolean enableUnRecommendData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18458, new Class[0],
                boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // True only when the stored string is exactly "1"; a missing key reads as "" and gives
        // false.
        return TextUtils.equals(GlobalSharedPrefsUtils.getGlobalSharedPrefs(context).getString("lauch_privacy_dialog_show_20190801", ""), "1");
    }

    @Override
    public String version() {
        // Config.appVersion is read on each call, not captured when the object is built.
        return Config.appVersion;
    }

    @Override
    public String subKey() {
        // The three keys are fixed strings: subKey and appKey both return "59" while channelKey
        // returns "16".
        return "59";
    }

    @Override
    public String channelKey() {
        return "16";
    }

    @Override
    public String appKey() {
        return "59";
    }

    @Override
    public boolean addInstallTime() {
        // Constant true; no proxy or setting is consulted.
        return true;
    }

    @Override
    public String getHwPreInstall() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],
                this, changeQuickRedirect, false, 18459, new Class[0],
                String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The preinstall ref id comes from HWPreInstallRefIdGetter, separate from the MemoryCache
        // refId above.
        return HWPreInstallRefIdGetter.getRefId();
    }


    //页面校验开关
    @Override
    public boolean needPageNameVerify() {
        // Returned without the proxy step, so it stays false on every call.
        return false;

    }
}
