/*
 * Keeps the last chosen order-search category and the search history as two plain strings in one
 * named shared-preferences file. Each read falls back to an empty string, and each save calls
 * apply and then returns the helper it wrote through.
 */
package com.qualerel.android.module.order.search.sp

import com.qualerel.android.component.application.TongChengApplication
import com.qualerel.utils.storage.SharedPreferencesHelper

object OrderSearchSpUtils {

    private const val SP_NAME = "order_search_sp"


    private const val CATEGORY_KEY = "order_search_category_key"
    private const val HISTORY_KEY = "order_search_history_key"

    // 初始化sp
    private val preferences: SharedPreferencesHelper
        get() {
            // A fresh helper lookup runs on every access, because this is a getter and not a
            // stored field.
            return SharedPreferencesHelper.getInstance(TongChengApplication.getApplication(), SP_NAME)
        }

    /*** 获取最后一次选择的分类 */
    fun getCategory(): String? {
        return preferences.getString(CATEGORY_KEY, "")
    }

    /*** 保存最后一次选择的分类 */
    fun saveCategory(categoryRes: String?): SharedPreferencesHelper {
        // Reads the getter once, so that put and apply act on the same fetched reference.
        val preferences = preferences
        preferences.putString(CATEGORY_KEY, categoryRes)
        preferences.apply()
        return preferences
    }

    /*** 获取历史数据 */
    fun getHistory(): String? {
        return preferences.getString(HISTORY_KEY, "")
    }

    /*** 保存历史数据 */
    fun saveHistory(history: String?): SharedPreferencesHelper {
        val preferences = preferences
        preferences.putString(HISTORY_KEY, history)
        preferences.apply()
        return preferences
    }

}
