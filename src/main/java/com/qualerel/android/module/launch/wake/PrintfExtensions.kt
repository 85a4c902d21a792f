package com.qualerel.android.module.launch.wake

/**
 * 唤起流程日志，空实现
 */
interface PrintfExtensions {

    fun printf(message: String) {
    }

    fun printf(producer: () -> Any?) {
    }
}
