/*
 * Keeps the order search keyword history as a JSON list in shared preferences. Every read
 * re-parses the stored string. addKeyword prepends to that trimmed list and writes the whole list
 * back, and historyJson wraps it in SearchHistoryData for callers.
 */
package com.qualerel.android.module.order.search.repo

import androidx.annotation.Keep
import com.google.mytcjson.reflect.TypeToken
import com.qualerel.android.module.order.search.ktx.toJson
import com.qualerel.android.module.order.search.sp.OrderSearchSpUtils
import com.qualerel.lib.core.encode.json.JsonHelper

object OrderHistoryDao {
    // Stored history, de-duplicated by title and capped at MAX_HISTORY_SIZE entries
    private val history: MutableList<SearchHistoryItem>
        get() {
            // distinctBy keeps the first occurrence of a title. Because new keywords are inserted
            // at index 0, the most recent copy is the one that survives.
            return parseHistory(OrderSearchSpUtils.getHistory())
                .asSequence()
                .distinctBy { it.title }
                .take(MAX_HISTORY_SIZE)
                .toMutableList()
        }
    val historyJson: String
        get() {
            return SearchHistoryData(history).toJson()
        }
    private const val MAX_HISTORY_SIZE = 15

    private fun parseHistory(history: String?): List<SearchHistoryItem> {
        return try {
            when {
                history.isNullOrEmpty() -> emptyList()
                else -> JsonHelper.getInstance().fromJson<List<SearchHistoryItem>>(history, object : TypeToken<ArrayList<SearchHistoryItem>>() {}.type)
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun saveHistory(historyList: List<SearchHistoryItem>) {
        OrderSearchSpUtils.saveHistory(historyList.toJson())
    }

    fun clearHistory() {
        saveHistory(emptyList())
    }

    fun addKeyword(keyword: String?) {
        if (keyword.isNullOrEmpty()) return
        val historyList = history
        // The new item is not de-duplicated before saving. With 15 stored entries, 16 are written,
        // and the next read trims back to 15, collapsing any repeat of the keyword.
        historyList.add(0, SearchHistoryItem(title = keyword))
        saveHistory(historyList)
    }

    data class SearchHistoryData
    @JvmOverloads
    constructor(
        val historyList: List<SearchHistoryItem> = ArrayList()
    )

    @Keep
    data class SearchHistoryItem(
        val type: String = "orderHistoryItem",
        val title: String?
    )
}
