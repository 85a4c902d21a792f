/*
 * Holds one area-of-interest record as seven nullable strings, each bound to the JSON key in its
 * SerializedName. Because distance and location stay text, any numeric use needs parsing. @Keep
 * preserves the class through shrinking.
 */
package com.qualerel.android.routeplanning.poisearch.data.entity.req

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

@Keep
class Aoi(
    @SerializedName("adcode")
    var adcode: String?,
    @SerializedName("area")
    var area: String?,
    @SerializedName("distance")
    var distance: String?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("location")
    var location: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("type")
    var type: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
