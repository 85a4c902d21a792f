package com.qualerel.android.module.smart

/**
 * 设备连接异常
 * @param errorCode 异常错误码
 * @param desc 异常描述
 */
data class DevicePingException(val errorCode: Int, val desc: String) : Exception()
