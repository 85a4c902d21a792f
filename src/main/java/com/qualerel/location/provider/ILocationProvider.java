package com.qualerel.location.provider;

/**
 * Source of the device ID. LocationProvider delegates to whichever implementation is passed to
 * setProvider.
 */
public interface ILocationProvider {
    /**
     * 获取设备ID
     * @return 当前设备在本App的ID
     */
    String getDeviceId();
}
