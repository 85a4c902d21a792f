/*
 * One tab entry of the response, with nullable code, sort and title. It is Serializable, so it can
 * travel in a Bundle, and @Keep preserves it for JSON binding.
 */
package com.qualerel.android.busmetro.main.data.entity.res

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

@Keep
class Tab(
    @SerializedName(value = "code") var code: String?, @SerializedName(value = "sort")
    var sort: Int?, @SerializedName(value = "title") var title: String?
) : Serializable {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
