/*
 * Holds the settings for a location request as a mutable, chainable object: each setter stores its
 * value and returns this. CompatUtil.toAMapOption reads the address, auto-location, span, mode and
 * timeout settings. LocationEngine reads the cache flag and expiredTime when a request starts.
 * defaultOption differs from the plain constructor only in turning on GPS and address lookup; both
 * leave auto location and caching off.
 */
package com.qualerel.location.engine;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.location.entity.CoordType;

public class LocationOption {
    private static final long DEFAULT_CACHE_TIMEOUT_MS = 30000L;
    private static final int DEFAULT_EXPIRED = 120000;
    private static final int DEFAULT_SPAN = 120000;
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean addressEnabled;
    private boolean autoLocation;
    private boolean cacheEnabled;
    private boolean gpsEnabled;
    /**
     * Milliseconds between updates when autoLocation is on, passed to AMap as its interval; 120000
     * means two minutes.
     */
    private int locationSpan = 120000;
    /**
     * The maximum age in milliseconds at which LocationEngine reuses a cached fix. The comparison
     * is strict, so a fix exactly 120000 ms old is not reused.
     */
    private int expiredTime = 120000;
    /**
     * Milliseconds, passed to AMap as its HTTP timeout.
     */
    private long timeOut = 30000L;
    private CoordType coordType;
    private LocationMode locationMode;
    private String productName;

    /**
     * The booleans start false, so a plain new LocationOption has address lookup, auto location,
     * caching and GPS all off.
     */
    public LocationOption() {
        this.coordType = CoordType.AUTO;
        this.locationMode = LocationMode.HIGH_ACCURACY;
    }

    public static LocationOption defaultOption() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34416, new Class[0], LocationOption.class);
        if (result.isSupported) {
            return (LocationOption) result.result;
        }
        // setCoordType and setLocationMode here repeat the constructor's values.
        return new LocationOption().setGpsEnabled(true).setAddressEnabled(true).setCoordType(CoordType.AUTO).setLocationMode(LocationMode.HIGH_ACCURACY);
    }

    public int getExpiredTime() {
        return this.expiredTime;
    }

    public CoordType getCoordType() {
        return this.coordType;
    }

    public LocationOption.LocationMode getLocationMode() {
        return this.locationMode;
    }

    public int getLocationSpan() {
        return this.locationSpan;
    }

    public String getProductName() {
        return this.productName;
    }

    public long getTimeOut() {
        return this.timeOut;
    }

    public boolean isAddressEnabled() {
        return this.addressEnabled;
    }

    public boolean isAutoLocation() {
        return this.autoLocation;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public boolean isGpsEnabled() {
        return this.gpsEnabled;
    }

    public LocationOption setAddressEnabled(boolean enableAddress) {
        this.addressEnabled = enableAddress;
        return this;
    }

    public LocationOption setAutoLocation(boolean autoLocation) {
        this.autoLocation = autoLocation;
        return this;
    }

    public LocationOption setCacheEnabled(boolean enableCache) {
        this.cacheEnabled = enableCache;
        return this;
    }

    /**
     * Read only when cacheEnabled is true. Zero or a negative value makes every cached fix count
     * as expired.
     */
    public LocationOption setExpiredTime(int expiredTimeMs) {
        this.expiredTime = expiredTimeMs;
        return this;
    }

    public LocationOption setCoordType(CoordType coordType) {
        this.coordType = coordType;
        return this;
    }

    public LocationOption setGpsEnabled(boolean enableGPS) {
        this.gpsEnabled = enableGPS;
        return this;
    }

    public LocationOption setLocationMode(LocationOption.LocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public LocationOption setLocationSpan(int spanMs) {
        this.locationSpan = spanMs;
        return this;
    }

    public LocationOption setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public LocationOption setTimeOut(long timeOutMs) {
        this.timeOut = timeOutMs;
        return this;
    }

    /**
     * CompatUtil.toAMapLocationMode maps these in order to Hight_Accuracy, Battery_Saving and
     * Device_Sensors.
     */
    public enum LocationMode {
        HIGH_ACCURACY,
        BATTERY_SAVING,
        DEVICE_ONLY;

        public static ChangeQuickRedirect changeQuickRedirect;

    }
}
