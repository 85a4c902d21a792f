package app.member.track

import android.content.Context
import com.qualerel.android.module.member.SettingSystemTrack

internal fun SettingSystemTrack.trackNotificationSwitch(context: Context, isOpen: Boolean) {
  // Logs the state the click switches to: open records "关" and closed records "开".
  context.track("a_1005_系统设置", "^系统设置^消息通知^点击^" + (if (isOpen) "关" else "开") + "^")
}

internal fun SettingSystemTrack.trackNotificationSwitchState(context: Context, isOpenCurrent: Boolean, isOpenBefore: Boolean) {
  // The trailing field is 1 when the state is unchanged from before and 0 when it changed.
  context.track("a_1005_系统设置", "^系统设置^消息通知^" + (if (isOpenCurrent) "关" else "开") + "^" + (if (isOpenBefore == isOpenCurrent) 1 else 0) + "^")
}

internal fun SettingSystemTrack.trackSmartDeviceSwitch(context: Context, isOpen: Boolean) {
  context.track("a_1005_系统设置", "^系统设置^智能设备管理^点击^" + (if (isOpen) "关" else "开") + "^")
}

internal fun SettingSystemTrack.trackSmartDeviceOpen(context: Context, isOpen: Boolean) {
  // Inverse of the flag: 0 when open, 1 when not.
  context.track("a_1005_系统设置", "^系统设置^智能设备管理^开^" + (if (isOpen) 0 else 1) + "^")
}

internal fun SettingSystemTrack.trackClearCache(context: Context) {
  context.track("a_1005_系统设置", "^系统设置^清除缓存^点击^")
}

internal fun SettingSystemTrack.trackClearCacheResult(context: Context) {
  // The result event always carries a fixed "0" in place of the click action.
  context.track("a_1005_系统设置", "^系统设置^清除缓存^0^")
}
