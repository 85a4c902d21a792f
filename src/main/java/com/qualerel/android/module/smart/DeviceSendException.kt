package com.qualerel.android.module.smart

/**
 * 设备消息推送异常
 * @param errorCode 异常代码
 * @param desc 异常描述
 */
data class DeviceSendException(val errorCode: Int, val desc: String) : Exception()
