/*
 * Hooks supplied by the host for reading string switches by key, reporting debug and release
 * modes, and sending tracking events with a Context.
 */
package com.qualerel.vvupdate.provider

import android.content.Context

interface IVVUpdateProvider {
    /** 获取某个key的开关值 */
    fun querySwitch(key: String): String?

    /** 是否为内测阶段 */
    fun debug():Boolean;

    /** 运行环境 */
    fun release():Boolean

    /** 统计 */
    fun sendTrack(context: Context, pageName: String?, category: String?, action: String?, label: String?, value: String?)
}
