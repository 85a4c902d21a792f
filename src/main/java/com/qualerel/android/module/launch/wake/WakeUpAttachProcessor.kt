package com.qualerel.android.module.launch.wake

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.qualerel.urlroute.core.URI

/**
 * 唤起时是否直接打开目标页（不先经首页中转）
 */
interface WakeUpAttachProcessor {

    /**
     * launcher/direct always opens directly; a route with attachFlag=1 does so once the home page
     * is running.
     */
    fun isDirect(context: Context, route: String): Boolean {
        val uri = URI.fromString(route)
        if (!uri.isValid) {
            return false
        }
        if (uri.project == "launcher" && uri.module == "direct") {
            return true
        }
        return uri.getParam("attachFlag") == "1" && context.isLaunchedMain()
    }

    /**
     * A WeChat jump of type "0" opens directly once the home page is running.
     */
    fun isDirect(context: Context, intent: Intent): Boolean =
        "0" == intent.getStringExtra("wxJumpType") && context.isLaunchedMain()

    /**
     * The home page is running when it is the base activity of one of the first 10 tasks.
     */
    fun Context.isLaunchedMain(): Boolean {
        val main = Intent().setComponent(ComponentName(this, MAIN_ACTIVITY))
            .resolveActivity(packageManager) ?: return false
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.getRunningTasks(10).any { it.baseActivity == main }
    }

    companion object {
        private const val MAIN_ACTIVITY = "com.velralio.android.flutter.TCELFlutterBoostActivity"
    }
}
