/*
 * Holds the device id and member id for collection and reporting. init stores them and the
 * application context, with null ids stored as empty text. Before init, both getters return empty
 * text.
 */
package com.ly.sec.device;

import android.content.Context;

/**
 * 设备信息采集入口：保存上下文、设备ID与会员ID，供采集与上报使用
 */
public final class DuhuAgent {

    /**
     * 调试模式下请求走系统代理
     */
    public static boolean debugAble = false;

    private static String deviceId = "";
    private static String memberId = "";

    private DuhuAgent() {
    }

    public static void init(Context context, String deviceId, String memberId) {
        // The application context is kept, not the one passed in, so no activity is held.
        AppContextHolder.appContext = context.getApplicationContext();
        DuhuAgent.deviceId = deviceId == null ? "" : deviceId;
        DuhuAgent.memberId = memberId == null ? "" : memberId;
    }

    public static String getDeviceid() {
        return deviceId;
    }

    public static String getMemberId() {
        return memberId;
    }
}
