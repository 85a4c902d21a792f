/*
 * Runs the clear-cache action: it records the click and shows a loading dialog, then clears web
 * view caches, hybrid packages, the app cache directory and RN caches on the activity's executor.
 * When that work ends, it posts back through the activity's handler, sets the cache size to zero
 * and runs the finish callback.
 */
package com.qualerel.android.module.member

import com.qualerel.android.module.member.SettingActivity.SettingClickItem
import com.qualerel.android.module.web.upgrade.HybridUpgrade
import com.qualerel.android.module.webapp.utils.WebviewCacheUtils
import com.qualerel.cache.Cache
import com.qualerel.cache.io.FileUtils
import com.qualerel.rn.update.utils.RNPathUtils

class ClearCacheClickListener(private val activity: SettingSubSystemActivity, private val item: SettingClickItem) : () -> Unit {
    private fun clearCache(activity: SettingSubSystemActivity, block: () -> Unit) {
        // The executor has a single thread, so this task waits behind any size calculation already
        // queued.
        activity.mExecutor.execute {
            WebviewCacheUtils.clearWebviewCacheInBackground()
            HybridUpgrade.getInstance().clearPackages()
            FileUtils.deleteFiles(activity.cacheDir.absolutePath)
            Cache.keepPresetForever(activity.applicationContext, true)
            RNPathUtils.clearCache()

            // Back on the handler's thread, the size is set to 0.0 before the callback runs, so
            // the refreshed row reads zero and shows as disabled.
            activity.mHandler.post {
                activity.mCacheSize = 0.0
                block()
            }
        }
    }

    override fun invoke() {
        activity.apply {
            activity.trackClickClearCache(activity)
            val dialog = showLoading(ClearingLoadingTextBinder)
            clearCache(activity, ClearCacheFinished(activity, item, dialog))
        }
    }
}
