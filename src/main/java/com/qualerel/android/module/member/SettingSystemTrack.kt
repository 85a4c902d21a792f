/*
 * Builds caret-delimited event labels for the system settings page and passes each to the
 * inherited track call under one fixed page id.
 */
package com.qualerel.android.module.member

import android.content.Context

/**
 * Events of the system settings page; each takes the context it is sent from, as the page calls them.
 */
interface SettingSystemTrack : SettingTrack {
    /**
     * A true status produces 关 and false produces 开.
     */
    fun trackClickSmartDevice(context: Context, status: Boolean) {
        track(context, "a_1005_系统设置", "^系统设置^智能设备管理^点击^" + (if (status) "关" else "开") + "^")
    }

    /**
     * Success maps to 0 and failure to 1.
     */
    fun trackResultSmartDevice(context: Context, ret: Boolean) {
        track(context, "a_1005_系统设置", "^系统设置^智能设备管理^开^" + (if (ret) 0 else 1) + "^")
    }

    fun trackClickReport(context: Context, status: Boolean) {
        track(context, "a_1005_系统设置", "^系统设置^消息通知^点击^" + (if (status) "关" else "开") + "^")
    }

    /**
     * The label takes 关 or 开 from currentStatus, then 1 if both states match and 0 if not. For
     * example, false before and true after gives 开 and 0.
     */
    fun trackResultReport(context: Context, currentStatus: Boolean, actualStatus: Boolean) {
        track(context, "a_1005_系统设置", "^系统设置^消息通知^" + (if (currentStatus) "关" else "开") + "^" + (if (currentStatus == actualStatus) 1 else 0) + "^")
    }

    fun trackClickClearCache(context: Context) {
        track(context, "a_1005_系统设置", "^系统设置^清除缓存^点击^")
    }

    fun trackResultClearCache(context: Context) {
        track(context, "a_1005_系统设置", "^系统设置^清除缓存^0^")
    }
}
