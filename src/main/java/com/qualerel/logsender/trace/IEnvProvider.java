/*
 * Supplies the client environment values that go with each uploaded monitoring batch. EnvData's
 * constructor calls every method here once and copies each result into one of its fields.
 */
package com.qualerel.logsender.trace;

import java.util.Map;

/**
 * 提供监控数据附带的客户端环境信息
 */
public interface IEnvProvider {

    /**
     * These calls run during RealReporter's batch send, which holds that reporter's lock, so a
     * slow implementation delays concurrent report calls.
     */
    String sysCode();

    String breakout();

    /**
     * 获得系统类型
     */
    String mobilePlatform();

    /**
     * 获得系统版本
     */
    String mobileVersion();

    /**
     * 获得设备型号
     */
    String deviceName();

    /**
     * 获得设备ID
     */
    String deviceId();

    /**
     * 获得App版本
     */
    String appVersion();

    /**
     * 获得App Build Type
     */
    String buildType();

    /**
     * 获得精确到城市的地理位置
     */
    Map city();

    String serviceVersion();

    /**
     * 获得运营商
     */
    String carrier();

    /**
     * 获得会员号
     */
    String memberId();

    /**
     * 获得手机号
     */
    String phoneNumber();

    /**
     * 可用的最大内存大小
     */
    String maxUsageMem();

    /**
     * 是否首次启动
     */
    String isFirstLaunch();

    String refId();


    /**
     * 应用安装时间
     */
    String appInstallTime();

    /**
     * 推送token
     */
    String pushToken();

    String isActivePush();

    /**
     * 获取客户端IP
     */
    String getClientIp();

    String getSmDeviceId();
}
