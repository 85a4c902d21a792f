/*
 * Decides whether a wake-up attaches to the running app, using the route URI, an intent extra and
 * the running task list. Two checks also require context.isLaunchedMain().
 */
package app.launch.wake

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import com.velralio.android.flutter.TCELFlutterBoostActivity
import com.qualerel.android.module.launch.wake.WakeUpAttachProcessor
import com.qualerel.urlroute.core.URI

/**
 * Inverts the flag: attached gives 0, not attached gives 1.
 */
internal fun WakeUpAttachProcessor.attachFlagValue(attached: Boolean) = if (!attached) 1 else 0

/**
 * True for any launcher/direct URI; otherwise only when attachFlag is "1" and the main screen is
 * launched. Unparseable routes give false.
 */
internal fun WakeUpAttachProcessor.isAttachDirectRoute(context: Context, route: String): Boolean {
  val uri = URI.fromString(route)
  if (!uri.isValid) {
    return false
  }
  return if (uri.project == "launcher" && uri.module == "direct") {
    true
  } else if (uri.getParam("attachFlag") == "1" && context.isLaunchedMain()) {
    true
  } else {
    false
  }
}

internal fun WakeUpAttachProcessor.isAttachFromWxJump(context: Context, intent: Intent): Boolean {
  // The wxJumpType extra must be exactly "0"; a missing extra fails.
  return if ("0" == intent.getStringExtra("wxJumpType") && context.isLaunchedMain()) {
    true
  } else {
    false
  }
}

/**
 * Returns false when the Flutter activity cannot be resolved in this package.
 */
internal fun WakeUpAttachProcessor.isFlutterActivityRunning(context: Context): Boolean {
  val intent = Intent(context, TCELFlutterBoostActivity::class.java)
  val name = intent.resolveActivity(context.packageManager)
  if (null != name) {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Only up to 10 tasks are checked, matching each task's base activity against the resolved
    // component.
    val list = am.getRunningTasks(10)
    if (list.isEmpty()) {
      return false
    }
    val iterator: Iterator<*> = list.iterator()
    while (iterator.hasNext()) {
      val taskInfo = iterator.next() as ActivityManager.RunningTaskInfo
      if (null != taskInfo.baseActivity && taskInfo.baseActivity == name) {
        return true
      }
    }
  }
  return false
}
