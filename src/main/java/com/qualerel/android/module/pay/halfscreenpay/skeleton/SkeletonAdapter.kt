/*
 * Adapter that fills the list with count copies of one inflated layout and binds no data, so every
 * row looks the same.
 */
package com.qualerel.android.module.pay.halfscreenpay.skeleton

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class SkeletonAdapter : RecyclerView.Adapter<RecyclerViewSkeletonScreen.EmptyViewHolder>() {
    /**
     * Read through getItemCount, so with 0 the list shows no rows.
     */
    var count: Int = 0
        private set
    @LayoutRes
    var layoutResId: Int = 0
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewSkeletonScreen.EmptyViewHolder {
        // layoutResId must name a real layout before rows are created; RecyclerViewSkeletonScreen
        // sets it before attaching this adapter.
        val itemView = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        return RecyclerViewSkeletonScreen.EmptyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerViewSkeletonScreen.EmptyViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        return count
    }

    fun setCount(count: Int) {
        this.count = count
    }

    fun setLayoutResId(layoutResId: Int) {
        this.layoutResId = layoutResId
    }
}
