/*
 * Names the preference keys for the debug tool's on/off state and its position, and the class name
 * of its floating window.
 */
package com.velralio.android.hotelcontainer.constans

object DebugToolConstants {
    /**
     * 手机上调试工具开关状态key
     */
    @JvmField
    val statusKey = "debug_tool_status"
    /**
     * 手机上调试工具位置key
     */
    @JvmField
    val xyKey = "debug_tool_xy"
    /**
     * 调试工具悬浮窗类名
     */
    const val floatWindowClassName =  "com.velralio.android_tedebug.newtedebug.newfloatwindow.FloatWindow"


}
