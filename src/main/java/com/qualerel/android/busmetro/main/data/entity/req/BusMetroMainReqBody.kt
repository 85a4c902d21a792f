/*
 * Request body for the main page call; its fields are sent under the JSON names appId and
 * cityCode.
 */
package com.qualerel.android.busmetro.main.data.entity.req

import com.google.mytcjson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

class BusMetroMainReqBody(
    @SerializedName(value = "appId")
    val appId: String, @SerializedName(value = "cityCode")
    val cityCode: String
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
