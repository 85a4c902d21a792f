/*
 * Holds the auto-location switch and the interval between fixes. Setters return the same object so
 * calls chain, and getInstance builds a new object on every call, so two callers never share
 * settings.
 */
package com.qualerel.location;

public class LocationConfig {
    /**
     * 1 * 60 * 1000 = 60 000, which is one minute if counted in milliseconds.
     */
    public static final long DEFAULT_LOCATION_SPAN = 1 * 60 * 1000L;

    //自动定位
    private boolean autoLocationEnabled = false;

    //定位间隔
    private long locationSpan = DEFAULT_LOCATION_SPAN;

    private LocationConfig() {
    }

    public static LocationConfig getInstance() {
        return new LocationConfig();
    }

    public long getLocationSpan() {
        return locationSpan;
    }

    public boolean isAutoLocationEnabled() {
        return autoLocationEnabled;
    }

    public LocationConfig setAutoLocationEnabled(boolean autoLocationEnabled) {
        this.autoLocationEnabled = autoLocationEnabled;
        return this;
    }

    public LocationConfig setLocationSpan(long locationSpan) {
        this.locationSpan = locationSpan;
        return this;
    }
}
