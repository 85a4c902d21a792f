package com.velralio.android.flutter.bean;

/**
 * The device facts that the device_info channel hands to the Flutter side, as strings.
 */
public class DeviceInfoObject {
    public String deviceId;
    public String appVersionNumber;
    public String appOutVersionNumber;
    public String appVersionType;
    public String actionBarHeight;
    public String viewMode;
    public String cityId;
    public String cityName;
    public String latitude;
    public String longitude;
    public String screenSize;
}
