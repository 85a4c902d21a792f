/*
 * Gives the trend module device and app details: location area ids, the device manufacturer, the
 * network type name, a reference id, the app version, and fixed system-code and platform strings.
 * The context passed to the constructor is used only for the network lookup. Location and ref id
 * are read from MemoryCache on each call, so they can differ from one call to the next.
 */
package com.qualerel.android.initializer.app.trend;

import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.trend.TrendProvider;
import com.qualerel.utils.Network;

public class TCTrendProvider implements TrendProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;

    public TCTrendProvider(Context context) {
        this.context = context;
    }

    @Override // com.qualerel.trend.TrendProvider
    public String area() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18470, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // When no place is cached, each part is empty and the result is "||".
        PlaceInfo locationPlace = MemoryCache.Instance.getLocationPlace();
        Object[] areaIds = new Object[3];
        areaIds[0] = locationPlace == null ? "" : locationPlace.getCountryId();
        areaIds[1] = locationPlace == null ? "" : locationPlace.getProvinceId();
        areaIds[2] = locationPlace != null ? locationPlace.getCityId() : "";
        // For example, ids 1, 2 and 3 give "1|2|3". A null id inside a present place is printed as
        // "null" by %s.
        return String.format("%s|%s|%s", areaIds);
    }

    @Override // com.qualerel.trend.TrendProvider
    public String manufacturer() {
        // This method and the fixed-value methods below skip the patch check that area,
        // networkType and refId perform.
        return Build.MANUFACTURER;
    }

    @Override // com.qualerel.trend.TrendProvider
    public String networkType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18471, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return Network.getNetworkTypeName(this.context);
    }

    @Override // com.qualerel.trend.TrendProvider
    public String refId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18469, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : MemoryCache.Instance.getRefId();
    }

    @Override // com.qualerel.trend.TrendProvider
    public String versionNumber() {
        return Config.appVersion;
    }

    @Override // com.qualerel.trend.TrendProvider
    public String systemCode() {
        return "tc";
    }

    @Override // com.qualerel.trend.TrendProvider
    public String versionType() {
        return "android";
    }
}
