/*
 * Keeps one loader policy item per vvId, stored together as a single JSON document under the
 * "loader_policy_info" key in the preferences from VVSharePreferenceHelper. Nothing is cached:
 * every call reads and parses that whole document again. Saving is a read-modify-write: load
 * everything, put the one item, then serialize and commit the full map.
 */
package com.qualerel.vvupdate.utils

import android.content.Context
import android.text.TextUtils
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.vvupdate.entity.obj.LoaderPolicyInfo
import com.qualerel.vvupdate.entity.obj.LoaderPolicyInfo.PolicyItem
import java.util.HashMap

/**
 * 按 vvId 保存本地的加载策略
 */
object LoaderPolicyManager {
    /**
     * The result and its policyMap are never null, even when nothing is stored or parsing gives
     * null, so callers can index the map directly.
     */
    private fun loadPolicyInfo(context: Context): LoaderPolicyInfo {
        val prefs = VVSharePreferenceHelper.getPreferences(context)
        val policyText: String? = prefs.getString("loader_policy_info", "")
        var policyInfo: LoaderPolicyInfo? = JsonHelper.getInstance().fromJson(policyText, LoaderPolicyInfo::class.java)
        if (policyInfo == null) {
            policyInfo = LoaderPolicyInfo()
        }
        if (policyInfo.policyMap == null) {
            policyInfo.policyMap = HashMap()
        }
        return policyInfo
    }

    public fun getPolicyItem(context: Context, vvId: String): PolicyItem? {
        val policyInfo: LoaderPolicyInfo = loadPolicyInfo(context)
        // Returns null when no item has been saved for this vvId.
        return policyInfo.policyMap.get(vvId)
    }


    /**
     * 保存一个 vvId 的新策略
     */
    public fun savePolicyItem(context: Context, vvId: String, item: PolicyItem?) {
        // A null item or an empty vvId returns without reading or writing storage.
        if (item == null) {
            return
        }
        if (TextUtils.isEmpty(vvId)) {
            return
        }
        val policyInfo: LoaderPolicyInfo = loadPolicyInfo(context)
        val policyMap: MutableMap<String?, PolicyItem?> = policyInfo.policyMap
        // Replaces any earlier item for the same vvId.
        policyMap.put(vvId, item)
        val prefs = VVSharePreferenceHelper.getPreferences(context)
        prefs.putString("loader_policy_info", JsonHelper.getInstance().toJson(policyInfo))
                .commit()
    }
}
