/*
 * Wraps a nullable buslines list read from JSON; @Keep stops shrinking from renaming it, and the
 * companion field holds the patch redirect.
 */
package com.qualerel.android.routeplanning.list.data.entity.res

import androidx.annotation.Keep
import com.google.mytcjson.annotations.SerializedName
import com.meituan.robust.ChangeQuickRedirect

/**
 * @Description 立即乘坐推荐公交
 */

@Keep
class Bus(

@SerializedName("buslines")
val buslines: List<Busline>?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
