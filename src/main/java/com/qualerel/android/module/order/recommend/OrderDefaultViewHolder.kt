/*
 * Serves as the base and fallback row holder for the order recommendation list. Its only behaviour
 * is logNoTypeResource, which writes an error log line naming the list position and the item's
 * JSON text; subclasses may override it because it is open.
 */
package com.qualerel.android.module.order.recommend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.utils.LogCat

open class OrderDefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun logNoTypeResource(position: Int, data: String) {
        val localObject = PatchProxy.proxy(
            arrayOf(position, data),
            this,
            changeQuickRedirect,
            false,
            23678,
            arrayOf<Class<*>>(Int::class.java, String::class.java),
            Void.TYPE
        )
        if (localObject.isSupported) {
            return
        }
        // The message joins position and data into one string, so the full item JSON is visible in
        // the log.
        LogCat.error(
            "jdoe",
            "order recommend no type resource!" + " position: " + position + ", data: " + data
        )
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
