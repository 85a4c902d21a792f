/*
 * Holds a snapshot of the client environment, read from an IEnvProvider in the constructor and
 * serialized as a batch's clientInfo. Each public field holds one provider value copied as
 * returned. The one exception is the phone number, which is Base64-encoded behind an "m-" prefix
 * when it is present.
 */
package com.qualerel.logsender.trace.entity;

import android.text.TextUtils;
import android.util.Base64;

import com.qualerel.logsender.trace.IEnvProvider;

import java.util.Map;

public class EnvData {
    // iOS或Android
    public String mobilePlatform;

    // 手机系统版本
    public String mobileVersion;

    // 手机型号
    public String device;

    // 运营商
    public String carrier;

    // 地理位置
    public Map location;

    // 手机号
    public String mobileNumber;

    // 设备ID
    public String deviceId;

    public String breakout;

    public String refId;

    public String serviceVersion;

    // 客户端软件版本号
    public String appVersion;

    //账户Id(会员Id)
    public String memberId;

    //包类型
    public String buildType;

    public String sysCode;

    //最大可用内存大小
    public String memoryLimit;

    //是否是首次启动
    public String isFirstLaunch;

    //应用安装时间
    public String appInstallTime;

    //推送token
    public String pushToken;

    public String isActivePush;

    //客户端IP
    public String clientIp;

    public String smDeviceId;

    /**
     * Calls each provider method once and never refreshes the values, which is why RealReporter
     * builds a new EnvData for every batch.
     */
    public EnvData(IEnvProvider provider) {
        mobilePlatform = provider.mobilePlatform();
        mobileVersion = provider.mobileVersion();
        device = provider.deviceName();
        carrier = provider.carrier();
        // Stores the provider's Map reference itself, so later changes to that map show up in this
        // snapshot.
        location = provider.city();

        // Example: "123" becomes the platform-default-charset bytes, then Base64 "MTIz", stored as
        // "m-MTIz". NO_WRAP leaves out line breaks. A null or empty value is stored exactly as
        // returned.
        String rawPhoneNum = provider.phoneNumber();
        if (!TextUtils.isEmpty(rawPhoneNum)) {
            mobileNumber = "m-" + Base64.encodeToString(rawPhoneNum.getBytes(), Base64.NO_WRAP);
        } else {
            mobileNumber = rawPhoneNum;
        }

        deviceId = provider.deviceId();
        breakout = provider.breakout();
        refId = provider.refId();
        serviceVersion = provider.serviceVersion();
        appVersion = provider.appVersion();
        memberId = provider.memberId();
        buildType = provider.buildType();
        sysCode = provider.sysCode();
        memoryLimit = provider.maxUsageMem();
        isFirstLaunch = provider.isFirstLaunch();
        appInstallTime = provider.appInstallTime();
        pushToken = provider.pushToken();
        isActivePush = provider.isActivePush();
        clientIp = provider.getClientIp();
        smDeviceId = provider.getSmDeviceId();
    }
}
