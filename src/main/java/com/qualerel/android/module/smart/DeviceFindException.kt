package com.qualerel.android.module.smart

/**
 * 查找设备异常
 * @param errorCode 异常错误码
 * @param desc 异常描述
 */
data class DeviceFindException(val errorCode: Int, val desc: String) : Exception()
