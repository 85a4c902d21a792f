/*
 * Enables the row content only when a computed cache size exists and is above zero.
 */
package com.qualerel.android.module.member

import android.view.View

class CacheContentBinder(private val activity: SettingSubSystemActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        view.isEnabled = activity.mCacheSize.let { it != null && it > 0 }
    }
}
