/*
 * Feeds the options of one filter group into a list view. setData swaps the whole list and
 * selectItem moves the highlight; each calls notifyDataSetChanged so the rows redraw. getView
 * reuses a recycled row when one is given and sets the text and its color every time.
 */
package com.qualerel.android.module.order.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.qualerel.android.module.order.R
import com.qualerel.android.module.order.entity.resbody.FilterItem

/**
 * The items of one filter group of the order list's filter, the selected one in green.
 */
class OrderListPopDownNewListAdapter(private val context: Context) : BaseAdapter() {

    private var items: List<FilterItem> = ArrayList()

    /**
     * Index of the highlighted row, 0 until selectItem changes it. setData does not reset it, so
     * after a new list the same index stays highlighted, or none is if the list is shorter.
     */
    private var selected = 0

    fun setData(items: List<FilterItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): FilterItem = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.order_comb_bar_down_list_item, parent, false)
        val text = view.findViewById<TextView>(R.id.tv_type)
        text.text = getItem(position).text
        // Both colors are set on every call, because a reused row may still carry the other color.
        text.setTextColor(context.resources.getColor(if (position == selected) R.color.order_green else R.color.main_primary))
        return view
    }
}
