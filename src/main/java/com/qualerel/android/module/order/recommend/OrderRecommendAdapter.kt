/*
 * Backs a RecyclerView of recommendation items held as JSONObjects. An item's view type is the
 * hash of its "type" string, and each type asks vvManager for a container; when none is returned,
 * a default holder over an empty View is used. positionOffset shifts only the insert and remove
 * notifications, so this list can sit after other rows in a shared list. Set positionOffset before
 * appending or clearing, because getItem and getItemCount ignore the offset.
 */
package com.qualerel.android.module.order.recommend

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import org.json.JSONArray
import org.json.JSONObject

@NBSInstrumented
class OrderRecommendAdapter(
    private val context: Context,
    private val vvManager: OrderRecommendVVManager
) : RecyclerView.Adapter<OrderDefaultViewHolder>() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Indexed from 0 regardless of positionOffset; getItem and getItemCount use these raw indices.
     */
    private val items: ArrayList<JSONObject> = ArrayList()

    /**
     * Added to every insert or remove notification position; changing it sends no notification of
     * its own.
     */
    private var positionOffset = 0

    /**
     * Clearing and then appending sends a range-removed notification followed by a range-inserted
     * one, not a change notification.
     */
    fun replaceItems(array: JSONArray) {
        val localObject = PatchProxy.proxy(
            arrayOf(array),
            this,
            changeQuickRedirect,
            false,
            23679,
            arrayOf<Class<*>>(JSONArray::class.java),
            Void.TYPE
        )
        if (localObject.isSupported) {
            return
        }
        clearItems()
        appendItems(array)
    }

    fun appendItems(array: JSONArray) {
        val localObject = PatchProxy.proxy(
            arrayOf(array),
            this,
            changeQuickRedirect,
            false,
            23680,
            arrayOf<Class<*>>(JSONArray::class.java),
            Void.TYPE
        )
        if (localObject.isSupported) {
            return
        }
        // Computed before adding: with offset 2, 3 existing items and 4 new ones,
        // notifyItemRangeInserted(5, 4) is sent.
        val insertIndex = items.size + positionOffset
        val size = array.length()
        for (i in 0 until size) {
            val item = array.optJSONObject(i)
            items.add(item)
        }
        notifyItemRangeInserted(insertIndex, array.length())
    }


    fun getContext() = this.context

    fun getItems() = this.items

    fun getItem(i: Int): JSONObject? {
        val localObject = PatchProxy.proxy(
            arrayOf(i),
            this,
            changeQuickRedirect,
            false,
            23685,
            arrayOf<Class<*>>(Int::class.java),
            JSONObject::class.java
        )
        if (localObject.isSupported) {
            return localObject.result as JSONObject?
        }
        // Out-of-range indices, negative ones included, give null instead of throwing.
        return if ((i in 0 until items.size)) items[i] else null
    }

    fun setPositionOffset(offset: Int) {
        positionOffset = offset
    }

    fun getPositionOffset() = positionOffset

    fun getVvManager() = this.vvManager

    /**
     * Binding hands the item's JSON text to the holder's open logNoTypeResource; the holder class
     * decides what happens, and the base class only logs. If no item exists at the position,
     * nothing is called.
     */
    override fun onBindViewHolder(holder: OrderDefaultViewHolder, position: Int) {
        val localObject = PatchProxy.proxy(
            arrayOf(holder, position),
            this,
            changeQuickRedirect,
            false,
            23683,
            arrayOf<Class<*>>(OrderDefaultViewHolder::class.java, Int::class.java),
            Void.TYPE
        )
        if (localObject.isSupported) {
            return
        }
        (getItem(position))?.let { holder.logNoTypeResource(position, it.toString()) }
    }

    override fun getItemCount(): Int {
        val localObject = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            23684,
            emptyArray(),
            Int::class.java
        )
        if (localObject.isSupported) {
            return localObject.result as Int
        }
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val localObject = PatchProxy.proxy(
            arrayOf(position),
            this,
            changeQuickRedirect,
            false,
            23686,
            arrayOf<Class<*>>(Int::class.java),
            Int::class.java
        )
        if (localObject.isSupported) {
            return localObject.result as Int
        }
        // Equal type strings give equal view types, which lets RecyclerView reuse holders between
        // items of the same type; a missing item gives 0.
        return (getItem(position))?.optString("type")?.hashCode() ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderDefaultViewHolder {
        val localObject = PatchProxy.proxy(
            arrayOf(parent, viewType),
            this,
            changeQuickRedirect,
            false,
            23682,
            arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java),
            OrderDefaultViewHolder::class.java
        )
        if (localObject.isSupported) {
            return localObject.result as OrderDefaultViewHolder
        }
        // createContainer may return null for a view type, in which case the let block is skipped.
        var viewHolder = vvManager.createContainer(viewType)?.let {
            it.getVirtualView().j(16)
            OrderRecommendViewHolder(it)
        }
        // Every view type gets a holder; unknown types get a blank View built from the adapter's
        // context.
        return viewHolder ?: OrderDefaultViewHolder(View(context))
    }

    fun clearItems() {
        val localObject = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            23681,
            emptyArray(),
            Void.TYPE
        )
        if (localObject.isSupported) {
            return
        }
        // The size is read before clear, which empties the list; otherwise the removed count would
        // be 0.
        val removeIndex = items.size
        items.clear()
        // Removal starts at positionOffset, covering the rows that appendItems had inserted from
        // there.
        notifyItemRangeRemoved(positionOffset, removeIndex)
    }
}
