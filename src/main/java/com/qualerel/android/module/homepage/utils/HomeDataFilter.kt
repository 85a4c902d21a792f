/*
 * Decides which homepage items stay hidden, keyed by each item's markId, under three scopes:
 * stored through VVSPUtil, kept in a process-wide set, or kept in a set that is emptied on
 * refresh. Callers record a hide with markHidden, then prune lists with filterHiddenCells,
 * removeHiddenItems or removeAllHiddenItems, which query isHidden for each item. Because this is a
 * singleton object, both sets are shared by every caller. They keep their contents until
 * clearHiddenUntilRefresh or clearHiddenData empties them. Every method first consults PatchProxy
 * and returns its result when that result is supported.
 */
package com.qualerel.android.module.homepage.utils

import android.content.Context
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.andorid.virtualview.utils.VVSPUtil
import com.qualerel.android.module.homepage.entity.resbody.HomeLayoutResBody.HomeItemInfo
import com.qualerel.utils.ListUtils

object HomeDataFilter {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * markIds hidden for the rest of the process; only clearHiddenData empties this set.
     */
    private val hideInMemoryIds = HashSet<String>()
    /**
     * markIds hidden until clearHiddenUntilRefresh runs, which clearHiddenData also triggers.
     */
    private val hideUntilRefreshIds = HashSet<String>()
    /**
     * Type strings compared by isHidden, markHidden and isHideType; SHOW_POPUP_WINDOW is not a
     * hide type and is matched only by isShowPopupWindowType.
     */
    const val HIDE_FOREVER = "hideForever"
    const val HIDE_IN_MEMORY = "hideInMemory"
    const val HIDE_UNTIL_REFRESH = "hideUntilRefresh"
    const val SHOW_POPUP_WINDOW = "showPopupWindow"

    private fun isHiddenForever(context: Context, markId: String?): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(context, markId as Any?), this, changeQuickRedirect, false, 22182, arrayOf<Class<*>>(Context::class.java, String::class.java), Boolean::class.java)
        // Hidden when the string stored under getHideKey(markId) is non-empty. saveHiddenForever
        // writes markId itself as the value, and it rejects empty ids, so a marked id reads back
        // as non-empty.
        return if (patch.isSupported) patch.result as Boolean else !TextUtils.isEmpty(markId) && !TextUtils.isEmpty(VVSPUtil.getString(context, getHideKey(markId!!)))
    }

    private fun isHiddenInMemory(markId: String?): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(markId as Any?), this, changeQuickRedirect, false, 22181, arrayOf<Class<*>>(String::class.java), Boolean::class.java)
        // An empty or null markId is never reported hidden, which also keeps null out of the
        // contains lookup.
        return if (patch.isSupported) patch.result as Boolean else !TextUtils.isEmpty(markId) && hideInMemoryIds.contains(markId)
    }

    private fun isHiddenUntilRefresh(markId: String?): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(markId as Any?), this, changeQuickRedirect, false, 22183, arrayOf<Class<*>>(String::class.java), Boolean::class.java)
        return if (patch.isSupported) patch.result as Boolean else !TextUtils.isEmpty(markId) && hideUntilRefreshIds.contains(markId)
    }

    private fun saveHiddenForever(context: Context, markId: String?) {
        if (PatchProxy.proxy(arrayOf(context, markId), this, changeQuickRedirect, false, 22184, arrayOf(Context::class.java, String::class.java), Void.TYPE).isSupported) return
        if (TextUtils.isEmpty(markId)) return
        VVSPUtil.putString(context, getHideKey(markId!!), markId)
    }

    private fun addHiddenInMemory(markId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(markId as Any?), this, changeQuickRedirect, false, 22185, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        if (TextUtils.isEmpty(markId)) return
        hideInMemoryIds.add(markId!!)
    }

    private fun addHiddenUntilRefresh(markId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(markId as Any?), this, changeQuickRedirect, false, 22186, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        if (TextUtils.isEmpty(markId)) return
        hideUntilRefreshIds.add(markId!!)
    }

    fun isHidden(context: Context, type: String?, markId: String?): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(context, type, markId as Any?), this, changeQuickRedirect, false, 22180, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java), Boolean::class.java)
        if (patch.isSupported) return patch.result as Boolean
        // Unknown or null types, including SHOW_POPUP_WINDOW, report not hidden.
        return when (type) {
            HIDE_FOREVER -> isHiddenForever(context, markId)
            HIDE_IN_MEMORY -> isHiddenInMemory(markId)
            HIDE_UNTIL_REFRESH -> isHiddenUntilRefresh(markId)
            else -> false
        }
    }

    fun isHideType(type: String?): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false, 22188, arrayOf<Class<*>>(String::class.java), Boolean::class.java)
        return if (patch.isSupported) patch.result as Boolean else TextUtils.equals(type, HIDE_FOREVER) || TextUtils.equals(type, HIDE_IN_MEMORY) || TextUtils.equals(type, HIDE_UNTIL_REFRESH)
    }

    fun isShowPopupWindowType(type: String?): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false, 22189, arrayOf<Class<*>>(String::class.java), Boolean::class.java)
        return if (patch.isSupported) patch.result as Boolean else TextUtils.equals(type, SHOW_POPUP_WINDOW)
    }

    fun clearHiddenUntilRefresh() {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 22190, emptyArray<Class<out Any>>(), Void.TYPE)
        if (patch.isSupported) return
        hideUntilRefreshIds.clear()
    }

    fun clearHiddenData() {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 22191, emptyArray<Class<out Any>>(), Void.TYPE)
        if (patch.isSupported) return
        hideInMemoryIds.clear()
        // Forever-hidden ids are left in place because they live in VVSPUtil storage, not in
        // either set.
        clearHiddenUntilRefresh()
    }

    fun filterHiddenCells(context: Context, cellInfos: ArrayList<HomeItemInfo>?) {
        if (PatchProxy.proxy(arrayOf(context, cellInfos), this, changeQuickRedirect, false, 22177, arrayOf(Context::class.java, ArrayList::class.java), Void.TYPE).isSupported) return
        // Only the first top-level entry is inspected. Each child of its itemList that has items
        // of its own is pruned, with at most one removal per child.
        if (ListUtils.isEmpty(cellInfos) || ListUtils.isEmpty(cellInfos!![0].itemList)) return
        for (cellInfo in cellInfos[0].itemList!!) {
            if (ListUtils.isEmpty(cellInfo.itemList)) continue
            // removeHiddenItems does not check the until-refresh scope, so items hidden only that
            // way stay in the list.
            removeHiddenItems(context, cellInfo.itemList)
        }
    }

    // 只移除第一个永久隐藏或内存隐藏的条目
    fun removeHiddenItems(context: Context, itemInfos: ArrayList<HomeItemInfo>?) {
        if (PatchProxy.proxy(arrayOf(context, itemInfos), this, changeQuickRedirect, false, 22176, arrayOf(Context::class.java, ArrayList::class.java), Void.TYPE).isSupported) return
        if (ListUtils.isEmpty(itemInfos)) return
        var removedItem: HomeItemInfo? = null
        // The match is kept and removed after the loop, because removing from an ArrayList during
        // for-each iteration throws ConcurrentModificationException.
        for (itemInfo in itemInfos!!) {
            if (isHidden(context, HIDE_FOREVER, itemInfo.markId) || isHidden(context, HIDE_IN_MEMORY, itemInfo.markId)) {
                removedItem = itemInfo
                break
            }
        }
        if (removedItem != null) itemInfos.remove(removedItem)
    }

    // 只移除第一个任一隐藏类型命中的条目
    fun removeAllHiddenItems(context: Context, cellInfos: ArrayList<HomeItemInfo>?) {
        if (PatchProxy.proxy(arrayOf(context, cellInfos), this, changeQuickRedirect, false, 22178, arrayOf(Context::class.java, ArrayList::class.java), Void.TYPE).isSupported) return
        if (ListUtils.isEmpty(cellInfos)) return
        var removedItem: HomeItemInfo? = null
        for (itemInfo in cellInfos!!) {
            // Scopes are tried in the order forever, memory, then until-refresh, and the check
            // stops at the first one that matches.
            if (isHidden(context, HIDE_FOREVER, itemInfo.markId) || isHidden(context, HIDE_IN_MEMORY, itemInfo.markId) || isHidden(context, HIDE_UNTIL_REFRESH, itemInfo.markId)) {
                removedItem = itemInfo
                break
            }
        }
        if (removedItem != null) cellInfos.remove(removedItem)
    }

    fun getHideKey(suffix: String): String {
        val patch = PatchProxy.proxy(arrayOf<Any?>(suffix as Any?), this, changeQuickRedirect, false, 22179, arrayOf<Class<*>>(String::class.java), String::class.java)
        // Example: suffix "a1" gives the storage key "vv_hide_a1".
        return if (patch.isSupported) patch.result as String else "vv_hide_$suffix"
    }

    fun markHidden(context: Context, type: String?, markId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, type, markId as Any?), this, changeQuickRedirect, false, 22187, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) return
        // Empty markIds are dropped here. A type that matches no branch, such as
        // SHOW_POPUP_WINDOW, records nothing.
        if (TextUtils.isEmpty(markId)) return
        when (type) {
            HIDE_FOREVER -> saveHiddenForever(context, markId)
            HIDE_IN_MEMORY -> addHiddenInMemory(markId)
            HIDE_UNTIL_REFRESH -> addHiddenUntilRefresh(markId)
        }
    }
}
