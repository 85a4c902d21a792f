/*
 * Writes a Calendar as a JSON object with its epoch milliseconds under "time" and its zone id
 * under "timezone"; a null Calendar passes null for both.
 */
package com.velralio.android.hotelcontainer.utils

import com.google.mytcjson.JsonElement
import com.google.mytcjson.JsonObject
import com.google.mytcjson.JsonSerializationContext
import com.google.mytcjson.JsonSerializer
import java.lang.reflect.Type
import java.util.Calendar

class HotelCalendarSerializer : JsonSerializer<Calendar?> {
    override fun serialize(
        src: Calendar?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.addProperty("time", src?.timeInMillis)
        jsonObject.addProperty("timezone", src?.timeZone?.id)
        return jsonObject
    }
}
