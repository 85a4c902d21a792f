/*
 * Builds homepage analytics events under the HOMEPAGE_MODULE category and sends them with
 * context.track, passing either an entity object or a JSON string built by hand. trackClick and
 * trackWithSign instead take a caller's TrackEntity and add keys to its value JSON. They then
 * write the result back into that same entity and send it with an action type.
 */
package com.qualerel.android.module.homepage.utils

import android.content.Context
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

object HomeTrackConfig : TrackTool {

    const val HOMEPAGE_MODULE = "cvg2021_apppublic_homepage"

    /**
     * 点击上报
     */
    @Throws(JSONException::class)
    fun trackClick(context: Context, entity: TrackEntity, clicktype: String, select: String?) {
        // Nothing is reported when value is null or empty.
        if (TextUtils.isEmpty(entity.value)) return

        // Throws JSONException when value is not a JSON object; unlike trackWithSign, nothing
        // is caught.
        val jsonObject = JSONObject(entity.value!!)
        // JSONObject.put with a null value removes the key, so a null select leaves no select
        // field in the value at all.
        jsonObject.put("clicktype", clicktype)
        jsonObject.put("select", select)
        // The caller's entity is changed in place, and calling this again on it reuses the
        // rewritten JSON, overwriting clicktype and select.
        entity.value = jsonObject.toString()
        // Click reports always use action type 3, while trackWithSign lets the caller choose.
        context.track(entity = entity, actionType = 3)
    }

    fun trackStayTime(context: Context, stayTime: String) {
        context.track(
            category = HOMEPAGE_MODULE, action = "screencard_staytime_click", label = "半屏卡片停留时长",
            entity = HalfScreenTrackEntity(stayTime)
        )
    }

    // 顶部栏曝光上报
    fun trackTopBarShow(context: Context, type: Int) {
        // The button field is fixed to 天气 and the Int type becomes its decimal string, so 2 is
        // sent as "2".
        context.track(
            category = HOMEPAGE_MODULE, action = "topbar_show", label = "顶部栏曝光",
            entity = HomeTrackEntity("天气", type = type.toString())
        )
    }

    fun trackRefresh(context: Context) {
        context.track(
            category = HOMEPAGE_MODULE, action = "homepage_refresh", label = "首页刷新",
            entity = HomeTrackEntity()
        )
    }

    fun trackFloatClick(context: Context, button: String) {
        // button is inserted without quotes, so value parses as JSON only when button is itself a
        // JSON literal, such as 1 giving "choice":1, or a string that carries its own quotes.
        context.track(
            category = HOMEPAGE_MODULE,
            action = "float_click",
            label = "索取地理位置浮层点击",
            value = "{\"channel\":\"首页\",\"scene\":\"公共\",\"choice\":${button}}"
        )
    }

    fun trackFloatShow(context: Context) {
        context.track(
            category = HOMEPAGE_MODULE, action = "float_show", label = "索取地理位置浮层曝光",
            entity = HomeTrackEntity()
        )
    }


    /**
     * 顶部栏曝光
     */
    fun trackTopBarDetail(
        context: Context,
        selectedPlace: String,
        locationPlace: String,
        permanentPlace: String,
        type: String,
        weather: String,
        locationPermission: String
    ) {

        // Arguments are placed between quotes with no escaping, so none may contain a quote or
        // backslash if value is to stay valid JSON. weather is written under the button key and
        // locationPlace under placepeactual.
        context.track(
            category = HOMEPAGE_MODULE, action = "topbar_show",
            label = "顶部栏曝光",
            value = "{\"channel\":\"首页\",\"scene\":\"公共\"," +
                    "\"placenow\":\"$selectedPlace\"," +
                    "\"placepermanent\":\"$permanentPlace\"," +
                    "\"placepeactual\":\"$locationPlace\"," +
                    "\"button\":\"$weather\"," +

                    "\"type\":\"$type\"," +

                    "\"location\":\"$locationPermission\"}"
        )

    }

    /**
     * 在value中追加sign后上报，解析失败时按原value上报
     */
    fun trackWithSign(context: Context, entity: TrackEntity, actionType: Int, sign: String) {
        // An empty or null value sends nothing, whereas a value that fails to parse is still sent
        // unchanged.
        if (TextUtils.isEmpty(entity.value)) return

        try {
            // A value such as abc, which is not a JSON object, throws here and leaves entity.value
            // as it was.
            val jsonObject = JSONObject(entity.value!!)
            jsonObject.put("sign", sign)
            entity.value = jsonObject.toString()
        } catch (e: JSONException) {
        }

        context.track(entity = entity, actionType = actionType)
    }

}
