/*
 * Wraps an optional DetectionInfoProvider, so each getter returns "" instead of failing when no
 * provider was given. Values from a present provider are passed through unchanged.
 */
package com.qualerel.networktrack;

public class InfoProviderWrapper {
    private final DetectionInfoProvider provider;

    public InfoProviderWrapper(DetectionInfoProvider provider) {
        this.provider = provider;
    }

    public String getUid() {
        return provider == null ? "" : provider.uid();
    }

    public String getAppVersion() {
        return provider == null ? "" : provider.appVersion();
    }

    public String getCountry() {
        return provider == null ? "" : provider.country();
    }

    public String getProvince() {
        return provider == null ? "" : provider.province();
    }

    public String getCity() {
        return provider == null ? "" : provider.city();
    }

    public String getLocation() {
        return provider == null ? "" : provider.location();
    }

    public String getDeviceId() {
        return provider == null ? "" : provider.deviceId();
    }

    public String getIp() {
        return provider == null ? "" : provider.ip();
    }

    public boolean isGuest() {
        // A missing provider counts as a guest, which makes DataManage leave out all device and
        // user fields.
        return provider == null || provider.isGuest();
    }
}
