package com.qualerel.networktrack;

/**
 * App, user, device and location fields sent with network detection data.
 */
public interface DetectionInfoProvider {

    String appVersion();

    String ip();

    String uid();

    boolean isGuest();

    String country();

    String province();

    String city();

    String location();

    String deviceId();
}
