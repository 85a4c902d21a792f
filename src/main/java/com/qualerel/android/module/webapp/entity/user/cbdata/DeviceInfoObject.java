/*
 * Plain holder of device, screen, location, system, notification and app-version values, nearly
 * all as strings, to be returned as callback data. Some fields start with defaults: viewMode "1",
 * colorDepth "32", make and the disk and token fields as empty strings, and the two resolution
 * lists as empty lists. Those fields are non-null unless a caller sets them to null, and the rest
 * stay null until filled.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceInfoObject {
    public String adid;
    public String viewMode = "1";
    public String hwPreInstall;
    public String imei;
    public String deviceId;
    public String deviceName;
    public String make = "";
    public String OSVer;
    public String soc;
    public String abValue;
    /**
     * Map form kept beside the single abValue string; it starts null, unlike the resolution lists
     * below.
     */
    public HashMap<String, String> abValues;
    public String screenWidth;
    public String screenHeight;
    public String screenSize;
    public String screenDensity;
    public String statusBarHeightPx;
    public String navBarHeightPx;
    public String cityId;
    public String cityName;
    public String lon;
    public String lat;
    public String refid;
    public String totalDiskSpace = "";
    public String freeDiskSpace = "";
    public String deviceToken = "";
    public String merchantChannelId;
    public String hasCutOut;
    public String pushInfo;
    public String charging;
    public String screenBrightness;
    public String freeRAM;
    public String bdLon;
    public String bdLat;
    public String colorDepth = "32";
    public String isRoot;// 是否root
    public String imsi;
    public String iccid;
    public String ip;
    public String msgCompetence;

    public String platmarker;
    public String appNotifySwitch;
    public String systemNotifySwitch;
    public String oaid;
    public String isKeyguardSecure;// 设备是否设置了锁屏密码
    public String isEnrolledFingerprints;// 是否录入了指纹
    public String isSupportTouchID;// 是否支持指纹
    public String appVersionType;// 该标识用来区分老版、新版
    public String appVersionNumber;// app 当前版本号
    public String systemTimezone;// 时区
    public String systemTime;// 当前时间
    public String systemDate;// 当前日期

    public String extend;// 做扩展用（json格式）
    public String touristId;// 标识游客身份的id

    /**
     * Created empty so that entries can be added without a null check.
     */
    public List<String> photoResolutionRanges = new ArrayList<>();
    public List<String> videoResolutionRanges = new ArrayList<>();

    public String isAudit;
    public String appAmt;
    /**
     * The one primitive field, so it defaults to false rather than null.
     */
    public boolean isGuest;
    public String appOutVersionNumber;

}
