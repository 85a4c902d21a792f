/*
 * Shows placeholder rows in a RecyclerView while real data loads by swapping adapters. show()
 * attaches a fresh SkeletonAdapter built from the stored count and layout, and hide() puts back
 * the adapter passed to setAdapter.
 */
package com.qualerel.android.module.pay.halfscreenpay.skeleton

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.qualerel.android.module.pay.R

class RecyclerViewSkeletonScreen(
    private val recyclerView: RecyclerView
) : SkeletonScreen {
    private var itemCount: Int = 0
    private var adapter: RecyclerView.Adapter<*>? = null
    @LayoutRes
    private var layoutResId: Int = R.layout.pay_half_screen_loading_item_view

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }

    fun setItemCount(count: Int) {
        this.itemCount = count
    }

    fun setLayoutResId(@LayoutRes id: Int) {
        this.layoutResId = id
    }

    override fun hide() {
        // If setAdapter was never called, this leaves the RecyclerView with no adapter.
        recyclerView.adapter = adapter
    }

    override fun show() {
        // Count and layout are copied into the new adapter here, so setters called after show()
        // only take effect on the next show().
        recyclerView.adapter = SkeletonAdapter().apply {
            setCount(this@RecyclerViewSkeletonScreen.itemCount)
            setLayoutResId(this@RecyclerViewSkeletonScreen.layoutResId)
        }
    }

    class EmptyViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        init {
            // Replaces the layout params from inflation so each placeholder spans the full list
            // width and wraps its own height.
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }
}
