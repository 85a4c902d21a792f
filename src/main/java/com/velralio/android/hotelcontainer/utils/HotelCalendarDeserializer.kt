/*
 * Turns a JSON object's "time" field, in epoch milliseconds, back into a Calendar, the format
 * HotelCalendarSerializer writes.
 */
package com.velralio.android.hotelcontainer.utils

import com.google.mytcjson.JsonDeserializationContext
import com.google.mytcjson.JsonDeserializer
import com.google.mytcjson.JsonElement
import com.google.mytcjson.JsonObject
import com.google.mytcjson.JsonParseException
import java.lang.reflect.Type
import java.util.Calendar
import java.util.TimeZone

class HotelCalendarDeserializer : JsonDeserializer<Calendar?> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Calendar {

        val jsonObject: JsonObject = json.asJsonObject
        val datatime = jsonObject["time"].asLong
        // The zone is fixed to GMT+08 and the "timezone" field is not read, so the instant is kept
        // but the fields show GMT+08 time.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"))
        calendar.timeInMillis = datatime
        return calendar
    }
}
