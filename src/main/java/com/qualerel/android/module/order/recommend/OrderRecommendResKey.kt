package com.qualerel.android.module.order.recommend

import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the order recommendations' reply: the gateway envelope's body holds the page index, the
 * page count and the items.
 */
object OrderRecommendResKey {

    fun parseResponse(content: String): JSONObject? {
        return try {
            JSONObject(content).optJSONObject("response")?.optJSONObject("body")
        } catch (e: Exception) {
            null
        }
    }

    fun getTotalPage(json: JSONObject): Int = json.optInt("totalPage", 0)

    fun getPageIndex(json: JSONObject): Int = json.optInt("pageIndex", -1)

    fun getItemList(json: JSONObject): JSONArray? = json.optJSONArray("itemList")
}
