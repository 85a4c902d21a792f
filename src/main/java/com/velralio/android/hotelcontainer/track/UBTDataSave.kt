/*
 * Records one tracking event as a UBTData row through HotelDbManager.enqueueUBTData, but only
 * while the debug tool is on. The caller returns at once, and the label check, the JSON encoding
 * of ext and the enqueue run later on the IO dispatcher.
 */
package com.velralio.android.hotelcontainer.track

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.velralio.android.hotelcontainer.database.HotelDbManager
import com.velralio.android.hotelcontainer.database.ubtdata.UBTData
import com.velralio.lib.savior.data.PageExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UBTDataSave {
    companion object {
        private val scope = MainScope()

        /**
         * JvmStatic lets Java call UBTDataSave.saveUBTData directly, but without JvmOverloads the
         * default values apply only to Kotlin callers, so Java must pass all seven arguments.
         */
        @JvmStatic
        fun saveUBTData(
            eventId: String? = "",
            label: String? = "",
            leadLabel: String? = "",
            action: String? = "",
            category: String? = "",
            value: String? = "",
            ext: PageExtra? = PageExtra()
        ) {
            if (!HotelDbManager.isDebugToolOn()) {
                return
            }

            scope.launch {
                withContext(Dispatchers.IO) {
                    // Any exception from serializing or enqueueing is caught here, so it never
                    // reaches the caller and the event is simply not stored.
                    try {
                        val currentTime = System.currentTimeMillis()
                        // Only events with a non-empty label are stored; a null or empty label
                        // drops the event.
                        if (!TextUtils.isEmpty(label)) {
                            // An explicit null ext is stored as an empty string, while the default
                            // empty PageExtra is still serialized to JSON.
                            val extValue = if (ext == null) "" else JSON.toJSONString(ext)
                            // Null fields, value included, become empty strings.
                            HotelDbManager.enqueueUBTData(
                                UBTData(
                                    eventId = eventId ?: "",
                                    label = label ?: "",
                                    leadLabel = leadLabel ?: "",
                                    dataType = action ?: "",
                                    category = category ?: "",
                                    value = value ?: "",
                                    ext = extValue,
                                    st = currentTime.toString()
                                )
                            )
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }
}
