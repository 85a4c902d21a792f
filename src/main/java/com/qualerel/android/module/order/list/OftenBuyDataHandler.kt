/*
 * Parses a JSON string into the fragment's extraJson and keeps it only if it has a non-empty
 * "type" and at least three "projectList" entries.
 */
package com.qualerel.android.module.order.list

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

internal class OftenBuyDataHandler(
        private val fragment: OrderCenterListFragment
) : (String) -> Unit {
    override fun invoke(data: String) {
        if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 23528, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // If the JSON is invalid, the constructor throws before the assignment, so extraJson keeps
        // whatever value it had before.
        try {
            fragment.extraJson = JSONObject(data)
            val projectsNum = fragment.extraJson?.optJSONArray("projectList")?.length() ?: 0
            // A missing type reads as "" and a missing array counts as 0, so either one clears the
            // value. For example, two projects gives null.
            if (TextUtils.isEmpty(fragment.extraJson?.optString("type")) || projectsNum < 3) {
                fragment.extraJson = null
            }
        } catch (ignored: Exception) {
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
