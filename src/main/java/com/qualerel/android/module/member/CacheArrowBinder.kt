/*
 * Shows the enabled arrow only when a computed cache size exists and is above zero; otherwise it
 * shows the disabled arrow.
 */
package com.qualerel.android.module.member

import android.widget.ImageView
import com.qualerel.android.R

class CacheArrowBinder(private val activity: SettingSubSystemActivity) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        val enabled = activity.mCacheSize.let { it != null && it > 0 }
        view.setImageResource(if (enabled) R.drawable.icon_page_arrow_enabled else R.drawable.icon_page_arrow_disabled)
    }
}
