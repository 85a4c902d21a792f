/*
 * Base adapter for tab items that turns taps on each item view into click or double-click events
 * for registered listeners. Subclasses supply titles, arguments and optional tags.
 * onBindViewHolder installs the tap handler, which stores a timestamp in the view's tag to tell a
 * second tap from a first. The selected position is only stored here; no tap changes it.
 */
package com.qualerel.tablayout

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class TabAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private var selectedPosition: Int = RecyclerView.NO_POSITION

    private val clickListeners = ArrayList<(Int) -> Unit>()
    private val doubleClickListeners = ArrayList<(Int) -> Unit>()


    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun addOnItemClickListener(itemClickListener: (Int) -> Unit) {
        clickListeners.add(itemClickListener)
    }

    fun removeOnItemClickListener(itemClickListener: (Int) -> Unit) {
        clickListeners.remove(itemClickListener)
    }

    fun addOnItemDoubleClickListener(itemDoubleClickListener: (Int) -> Unit) {
        doubleClickListeners.add(itemDoubleClickListener)
    }

    fun removeOnItemDoubleClickListener(itemDoubleClickListener: (Int) -> Unit) {
        doubleClickListeners.remove(itemDoubleClickListener)
    }

    private fun dispatchClick(position: Int) {
        clickListeners.forEach { it(position) }
    }

    private fun dispatchDoubleClick(position: Int) {
        doubleClickListeners.forEach { it(position) }
    }

    abstract fun getItemTitle(position: Int): String?

    abstract fun getItemArguments(position: Int): Bundle?

    open fun getItemTag(position: Int): String? {
        return null
    }

    /**
     * An override that skips super leaves the item without this tap handling.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val itemView: View = holder.itemView
        itemView.setOnClickListener { view ->
            onItemViewClick(this, position, view)
        }
    }

    companion object {
        // The view tag holds the time of the previous tap; a second tap within 500 ms is a double click.
        private fun onItemViewClick(adapter: TabAdapter<*>, position: Int, view: View) {
            // An absent tag, or one that is not a Long, counts as 0, so the tap is treated as a
            // first tap.
            val lastClickTime: Long = view.tag as? Long ?: 0
            if (lastClickTime == 0L){
                view.tag = System.currentTimeMillis()
                adapter.dispatchClick(position)
                return
            }
            // The tag is cleared before the time check, so the next tap always starts a new pair.
            // For example, taps at 1000 and 1300 ms dispatch a click and then a double click. Taps
            // at 1000 and 1700 ms dispatch two clicks.
            view.tag = 0L
            if (System.currentTimeMillis() - lastClickTime < 500L) {
                adapter.dispatchDoubleClick(position)
                return
            }
            adapter.dispatchClick(position)
        }
    }
}
