/*
 * Holds one place result from a POI search, with every nullable, mutable property bound to the
 * JSON key named in its SerializedName annotation. Only distance is numeric, as a Double, while
 * location stays a string. Implementing Serializable lets a Poi go through Java serialization, and
 * @Keep keeps its names intact through shrinking.
 */
package com.qualerel.android.routeplanning.poisearch.data.entity.res

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

@Keep
class Poi(

    @SerializedName("adcode")
    var adcode: String?,
    @SerializedName("address")
    var address: String?,
    @SerializedName("adname")
    var adname: String?,
    @SerializedName("citycode")
    var citycode: String?,
    @SerializedName("cityname")
    var cityname: String?,
    @SerializedName("distance")
    var distance: Double?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("location")
    var location: String?,
    @SerializedName("name")
    var name: String?,
    @SerializedName("pcode")
    var pcode: String?,
    @SerializedName("pname")
    var pname: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("typecode")
    var typecode: String?


) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
