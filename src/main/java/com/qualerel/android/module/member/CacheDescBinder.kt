/*
 * Shows the calculating text while mCacheSize is null, and otherwise the size followed by " M", so
 * 12.5 gives "12.5 M". The text uses the disabled color unless the size is above zero.
 */
package com.qualerel.android.module.member

import android.widget.TextView
import com.qualerel.android.R

class CacheDescBinder(private val activity: SettingSubSystemActivity) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.text = "正在计算…"
        if (activity.mCacheSize != null) {
            view.text = "" + activity.mCacheSize + " M"
        }
        val enabled = activity.mCacheSize.let { it != null && it > 0 }
        view.setTextColor(view.context.resources.getColor(if (enabled) R.color.setting_item_desc else R.color.setting_item_disable))
    }
}
