/*
 * Adapts an optional ITrackInfoProvider into string and boolean getters that fall back to "" or
 * false when no provider was given. The city, country, county and province values also have
 * resolve variants: when the provider's value is empty, they read a value stored in the private
 * "track2_pre" SharedPreferences file under a per-field key. All methods except the four
 * start-info getters first pass their arguments to PatchProxy.proxy. When that result reports
 * isSupported, they return the proxy's result instead of running their own body. getCityFlag and
 * getPositionTime combine several of these reads into one derived value.
 */
package com.qualerel.track;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 信息提供商包装
 */

public class InfoProviderWrapper {
    /**
     * Static and shared by every instance; each PatchProxy.proxy call in this class receives it,
     * and nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, because the constructor stores whatever it is given. Every delegating getter
     * checks it first, so a wrapper built with null answers with empty strings, false or "0"
     * instead of throwing.
     */
    private ITrackInfoProvider provider;

    public InfoProviderWrapper(ITrackInfoProvider provider) {
        this.provider = provider;
    }

    /**
     * Returns value unchanged unless TextUtils.isEmpty treats it as empty (null or ""), in which
     * case the stored preference for key is used. For example, value "" with key "track2_city"
     * returns whatever is stored under track2_city, or "" when nothing is stored.
     */
    private static String resolveValue(Context context, String value, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, value, key}, null, changeQuickRedirect, true, 36645, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(value)) {
            return readPreference(context, key);
        }
        return value;
    }

    /**
     * Reads from the "track2_pre" file in private mode, returning "" for a missing key. The
     * context must be non-null because getSharedPreferences is called on it directly.
     */
    private static String readPreference(Context context, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 36646, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return context.getSharedPreferences("track2_pre", Context.MODE_PRIVATE).getString(key, "");
    }

    public String getRefId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36625, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.refId();
    }

    public String getSubKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36623, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.subKey();
    }

    public String getVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36629, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.version();
    }

    public String getWakeRefId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36626, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.wakeRefId();
    }

    public boolean isAddInstallTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36650, new Class[0], Boolean.TYPE);
        // The nested ternary reduces to provider != null && provider.addInstallTime(), so a
        // missing provider yields false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (provider == null || !provider.addInstallTime()) ? false : true;
    }

    public String getAppKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36622, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.appKey();
    }

    public String getChannelKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36624, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.channelKey();
    }

    public String getCity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36639, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.city();
    }

    /**
     * Goes through getCity rather than provider.city(), so a missing provider gives "" here and
     * the stored track2_city value is returned instead.
     */
    public String resolveCity(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36640, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return resolveValue(context, getCity(), "track2_city");
    }

    public String getClientId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36627, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.clientId();
    }

    public String getCountry() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36635, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.country();
    }

    /**
     * Same fallback as resolveCity, using getCountry and the track2_country key.
     */
    public String resolveCountry(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36636, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return resolveValue(context, getCountry(), "track2_country");
    }

    public String getCounty() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36641, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.county();
    }

    /**
     * Same fallback, using getCounty and the track2_county key.
     */
    public String resolveCounty(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36642, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return resolveValue(context, getCounty(), "track2_county");
    }

    public boolean isEnableUnRecommendData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36648, new Class[0], Boolean.TYPE);
        // Reduces to provider != null && provider.enableUnRecommendData(), so false without a
        // provider.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (provider == null || !provider.enableUnRecommendData()) ? false : true;
    }

    public String getExternalMemberId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36628, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.externalMemberId();
    }

    public String getHwPreInstall() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36649, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.getHwPreInstall();
    }

    /**
     * Reports whether the city came from the stored fallback. It yields "1" only when the
     * provider's city is empty and a non-empty track2_city is stored, which is exactly when
     * resolveCity returns the stored value. Otherwise it yields "2", including when both are
     * empty. For example, with no provider and "X" stored, it returns "1". It reads
     * provider.city() directly rather than calling getCity().
     */
    public String getCityFlag(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36643, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String city = provider == null ? "" : provider.city();
        if (TextUtils.isEmpty(city) && !TextUtils.isEmpty(readPreference(context, "track2_city"))) {
            return "1";
        }
        return "2";
    }

    public String getLocalPushFlag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36632, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Unlike most getters, this one answers "0" rather than "" when there is no provider, so
        // the flag always holds "1" or "0".
        return (provider != null && provider.isLocalPushEnabled()) ? "1" : "0";
    }

    public String getTest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36621, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.isTest();
    }

    public String getLatitude() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36633, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.latitude();
    }

    public String getLongitude() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36634, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.longitude();
    }

    public boolean isNeedPageNameVerify() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36644, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // False when there is no provider.
        return provider != null && provider.needPageNameVerify();
    }

    public String getPositionTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36647, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A position time is produced only when a provider exists and getLongitude is non-empty.
        // The latitude is not checked, so an empty latitude with a present longitude still yields
        // a formatted time.
        if (provider == null) {
            return "";
        }
        if (TextUtils.isEmpty(getLongitude())) {
            return "";
        }
        return TrackUtil.formatTime(provider.positionTime());
    }

    public String getProvince() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36637, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.province();
    }

    public String resolveProvince(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 36638, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return resolveValue(context, getProvince(), "track2_province");
    }

    public String getPushToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36631, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.pushToken();
    }

    public String getPushType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36630, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return provider == null ? "" : provider.pushType();
    }

    /**
     * ITrackInfoProvider offers no start source, so the start info is empty and NTrack skips
     * syncing it.
     */
    public String getStartInfoId() {
        return "";
    }

    /**
     * Like getStartInfoId, this getter and the two below skip PatchProxy entirely and always
     * return "".
     */
    public String getStartInfoSource() {
        return "";
    }

    public String getStartInfoType() {
        return "";
    }

    public String getStartInfoExtra() {
        return "";
    }
}
