/*
 * Sets the clear-cache title and uses the normal title color only when a size is known and above
 * zero, so it stays disabled while still calculating.
 */
package com.qualerel.android.module.member

import android.widget.TextView
import com.qualerel.android.R

class CacheTitleBinder(private val activity: SettingSubSystemActivity) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = "清除缓存"
        val enabled = activity.mCacheSize.let { it != null && it > 0 }
        view.setTextColor(view.context.resources.getColor(if (enabled) R.color.setting_item_title else R.color.setting_item_disable))
    }
}
