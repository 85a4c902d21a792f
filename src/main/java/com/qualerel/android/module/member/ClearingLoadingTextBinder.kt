/*
 * Sets the loading dialog's message shown while the cache is being cleared.
 */
package com.qualerel.android.module.member

import com.qualerel.android.module.member.SettingActivity.Loading

object ClearingLoadingTextBinder : (Loading) -> Unit {
    override fun invoke(loading: Loading) {
        loading.setLoadingText("清除缓存中")
    }
}
