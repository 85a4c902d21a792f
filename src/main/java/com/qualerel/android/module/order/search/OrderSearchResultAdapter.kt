/*
 * Shows order search results as a RecyclerView list of JSON cards, each drawn by a VVRenderer
 * template. A card's view type is the hash code of its "type" string. The init block maps the hash
 * code of each renderer output file name back to that name, so onCreateViewHolder can ask the
 * renderer for the matching container. Each view holder gets the same refresh listener that
 * removeItem calls.
 */
package com.qualerel.android.module.order.search

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualerel.android.module.order.list.OrderCenterListNewAdapter
import com.qualerel.android.module.order.list.OrderCenterListNewAdapter.OrderViewHolder
import com.qualerel.vvupdate.VVRenderer
import org.json.JSONArray
import org.json.JSONObject

class OrderSearchResultAdapter(
    private val renderer: VVRenderer,
    private val refreshListener: OrderCenterListNewAdapter.RefreshListener
) : RecyclerView.Adapter<OrderViewHolder>() {

    /**
     * Keys are file-name hash codes; a card whose type is not one of the renderer's file names has
     * no entry here.
     */
    private val templateMap = SparseArray<String>()

    fun getRefreshListener(): OrderCenterListNewAdapter.RefreshListener {
        return refreshListener
    }

    init {
        val fileNames = renderer.outFileNames
        for (fileName in fileNames) {
            templateMap.put(fileName.hashCode(), fileName)
        }
    }

    private var cardList = JSONArray()

    fun setCardList(cardList: JSONArray) {
        this.cardList = cardList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return cardList.length()
    }

    override fun getItemViewType(position: Int): Int {
        val card = cardList.getJSONObject(position)
        return card.optString("type").hashCode()
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val card = getCardAt(position)
        // The current index is written into the card on every bind, so the template reads its
        // up-to-date position after earlier items are removed.
        card.put("dyPostion", position)
        holder.bindCard(card)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val type: String = templateMap[viewType]
        return OrderViewHolder(parent.context, renderer.createContainer(type)).apply {
            refreshListener = getRefreshListener()
        }
    }

    fun getCardAt(position: Int): JSONObject {
        return cardList.getJSONObject(position)
    }

    /**
     * 删除指定位置Item
     */
    fun removeItem(position: Int) {
        // Removing the only card leaves the list as it is and asks the listener to refresh
        // instead.
        if (cardList.length() == 1) {
            refreshListener.onRefresh()
        } else {
            cardList.remove(position)
            notifyItemRemoved(position)
            // This rebinds every shifted item so its stored position is rewritten; for example,
            // with 5 cards, removing position 1 leaves 4 and changes the range (1, 3).
            notifyItemRangeChanged(position, cardList.length() - position)
        }
    }

}
