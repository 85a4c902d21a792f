/*
 * Keeps one process-wide flag for banner auto-switching; only autoSwitch sets it and only stop
 * clears it.
 */
package com.qualerel.android.busmetro.qrcode.banner

/**
 * 横幅是否自动切换：页面可见时切换，不可见时停止
 */
object BusMetroBannerController {

    var autoSwitching = false
        private set

    @JvmStatic
    fun autoSwitch() {
        autoSwitching = true
    }

    @JvmStatic
    fun stop() {
        autoSwitching = false
    }
}
