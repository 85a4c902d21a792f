/*
 * Both functions have empty bodies, so the lazy producer is never invoked.
 */
package app.launch.wake

import com.qualerel.android.module.launch.wake.PrintfExtensions

internal fun PrintfExtensions.printMessage(message: String) {
  // 空实现
}

internal fun PrintfExtensions.printLazy(producer: () -> Any?) {
  // 空实现
}
