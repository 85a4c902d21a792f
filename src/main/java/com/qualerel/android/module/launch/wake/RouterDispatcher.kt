/*
 * Picks and runs the dispatch for a wake-up intent. dispatchAndFinish uses the given
 * DispatchIntent or falls back to find, hands it to DispatchProcess and then finishes the
 * activity. dispatchWithRedirect dispatches the intent's own DispatchIntent with a redirect type
 * and leaves the activity open.
 */
package com.qualerel.android.module.launch.wake

import android.app.Activity
import android.content.Intent

/**
 * 分发处理
 */
object RouterDispatcher : BundleExtensions, PrintfExtensions {

    /**
     * 分发处理并关闭Activity
     */
    fun dispatchAndFinish(
        activity: Activity,
        intent: Intent,
        dispatchIntent: DispatchIntent? = null
    ): Boolean {
        // If neither the argument nor any parser gives a target, this returns false and the
        // activity is not finished.
        val target = dispatchIntent ?: find(activity, intent) ?: return false
        DispatchProcess.dispatch(activity, target)
        activity.finish()
        return true
    }

    /**
     * 解析获取DispatchIntent
     */
    fun find(activity: Activity, intent: Intent): DispatchIntent? {
        var result: DispatchIntent? = null
        // The first non-null parser result wins, so the order of parsers decides priority when
        // several could match.
        for (parser in parsers) {
            val dispatchIntent = parser.parse(activity, intent)
            if (dispatchIntent != null) {
                result = dispatchIntent
                printf { "WakeUp by : ${parser.wakeType().name}" }
                break
            }
        }
        return result
    }

    /**
     * 二次路由处理
     */
    fun dispatchWithRedirect(
        activity: Activity,
        intent: Intent,
        redirectType: Int
    ): Boolean {
        val dispatchIntent = intent.dispatchIntent() ?: return false
        DispatchProcess.dispatch(activity, dispatchIntent, redirectType)
        return true
    }
}
