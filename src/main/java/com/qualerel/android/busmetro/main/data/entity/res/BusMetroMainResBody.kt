/*
 * Response body for the main page call; the tabList JSON array binds to Tab objects, and @Keep
 * preserves the class.
 */
package com.qualerel.android.busmetro.main.data.entity.res

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

@Keep
class BusMetroMainResBody(
    @SerializedName(value = "tabList") var tabList: List<Tab>?
) {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
