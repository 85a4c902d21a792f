/*
 * Extension helpers that build or filter org.json arrays of order-list cards, where each card is
 * an object with a "type" field. appendAll and insertBeforeIndex copy elements from a source array
 * into the receiver. removeByType leaves the receiver unchanged and returns the filtered copy as a
 * JSON string. Each function first offers the call to PatchProxy and returns early when the proxy
 * reports that it handled the call.
 */
package com.qualerel.android.module.order.list

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation
import org.json.JSONArray
import org.json.JSONObject

/**
 * Redirect handed to every PatchProxy.proxy call in this file.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun JSONArray.appendAll(jsonArray: JSONArray) {
    if (PatchProxy.proxy(
            arrayOf(this, jsonArray),
            null,
            changeQuickRedirect,
            true,
            23465,
            arrayOf(JSONArray::class.java, JSONArray::class.java),
            Void.TYPE
        ).isSupported
    ) {
        return
    }
    // Elements go after whatever the receiver already holds, because nothing is cleared first.
    for (i in 0 until jsonArray.length()) {
        this.put(jsonArray.get(i))
    }
}

fun JSONArray.insertBeforeIndex(
    jsonArray: JSONArray, index: Int, insert: JSONObject?,
) {
    if (PatchProxy.proxy(
            arrayOf(this, jsonArray, index, insert),
            null,
            changeQuickRedirect,
            true,
            23466,
            arrayOf(
                JSONArray::class.java, JSONArray::class.java, Integer.TYPE, JSONObject::class.java
            ),
            Void.TYPE
        ).isSupported
    ) {
        return
    }
    // An empty source adds nothing, not even the insert.
    if (jsonArray.length() == 0) return

    // A leading cash-back card shifts the insert position by one
    var insertIndex = index
    val firstCart = jsonArray.getJSONObject(0)
    if ("orderCashBackCard" == firstCart.optString("type")) {
        insertIndex++
    }

    // Example: with index 1 and a leading cash-back card, insertIndex becomes 2, so source [card,
    // a, b] yields card, a, insert, b. When insertIndex is not below the source length, the loop
    // never places the insert.
    for (i in 0 until jsonArray.length()) {
        if (i == insertIndex && insert != null) {
            this.put(insert)
        }
        this.put(jsonArray.get(i))
    }
}

fun JSONArray.removeByType(type: String): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf(this, type), null, changeQuickRedirect, true, 23467, arrayOf(JSONArray::class.java, String::class.java), String::class.java)
    if (result.isSupported) {
        return result.result as String
    }
    val newArray = JSONArray()
    for (i in 0 until this.length()) {
        // getJSONObject throws JSONException if an element is not a JSON object.
        val jsonObject = this.getJSONObject(i)
        // Objects whose "type" equals the argument are dropped, and all others keep their order.
        if (type != jsonObject.optString("type")) {
            newArray.put(jsonObject)
        }
    }
    return NBSJSONArrayInstrumentation.toString(newArray)
}
