/*
 * A four-tab header for the order list. Clicking a tab's container passes that tab's OrderTabType
 * ordinal to setTab and then to the listener. setTab stores the index in currentTab and restyles
 * every tab: the selected tab gets the bold, darker text and a visible indicator, and the others
 * get normal, lighter text and hidden indicators. The text-view and indicator lists are in ordinal
 * order, not layout-id order, so a click and the highlight it causes always refer to the same tab.
 */
package com.qualerel.android.module.order.list

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.order.R

class OrderCenterListTabView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Indexed by OrderTabType ordinal: ALL, PAY, COMMENT, TRAVEL map to tab_1, tab_2, tab_4,
     * tab_3.
     */
    private var tabList: List<TextView>
    /**
     * Paired index by index with tabList, so both lists must keep the same length and order.
     */
    private var indicatorList: List<View>
    /**
     * Assigning this directly leaves the styling unchanged; call setTab so refreshBtnState runs.
     */
    var currentTab = 0

    var onTabClickListener: OnTabClickListener? = null

    interface OnTabClickListener {
        // tab is the ordinal of the clicked OrderTabType
        fun onOrderTabClicked(tab: Int)
    }

    /**
     * Ordinals 0 to 3 act as the tab indexes that the listener and setTab use.
     */
    enum class OrderTabType {
        ALL, PAY, COMMENT, TRAVEL
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.order_center_list_tab_layout, this, true)
        view.findViewById<LinearLayout>(R.id.tab_1_p).setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, changeQuickRedirect, true, 23619, arrayOf(OrderCenterListTabView::class.java, View::class.java), Void.TYPE).isSupported) return@setOnClickListener
            notifyTabClick(OrderTabType.ALL.ordinal)
        }
        view.findViewById<LinearLayout>(R.id.tab_2_p).setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, changeQuickRedirect, true, 23620, arrayOf(OrderCenterListTabView::class.java, View::class.java), Void.TYPE).isSupported) return@setOnClickListener
            notifyTabClick(OrderTabType.PAY.ordinal)
        }
        // Container 3 sends TRAVEL (ordinal 3), and tabList[3] is tab_3, so the clicked tab is the
        // one highlighted.
        view.findViewById<LinearLayout>(R.id.tab_3_p).setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, changeQuickRedirect, true, 23621, arrayOf(OrderCenterListTabView::class.java, View::class.java), Void.TYPE).isSupported) return@setOnClickListener
            notifyTabClick(OrderTabType.TRAVEL.ordinal)
        }
        // Container 4 sends COMMENT (ordinal 2), and tabList[2] is tab_4.
        view.findViewById<LinearLayout>(R.id.tab_4_p).setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, changeQuickRedirect, true, 23622, arrayOf(OrderCenterListTabView::class.java, View::class.java), Void.TYPE).isSupported) return@setOnClickListener
            notifyTabClick(OrderTabType.COMMENT.ordinal)
        }

        tabList = arrayListOf(
                view.findViewById<TextView>(R.id.tab_1),
                view.findViewById<TextView>(R.id.tab_2),
                view.findViewById<TextView>(R.id.tab_4),
                view.findViewById<TextView>(R.id.tab_3)
        )
        indicatorList = arrayListOf(
                view.findViewById<View>(R.id.indicator_1),
                view.findViewById<View>(R.id.indicator_2),
                view.findViewById<View>(R.id.indicator_4),
                view.findViewById<View>(R.id.indicator_3)
        )
    }

    /**
     * The view is restyled before the listener runs, so the listener already sees the new
     * currentTab. The listener fires even when the clicked tab is already selected.
     */
    private fun notifyTabClick(tab: Int) {
        if (PatchProxy.proxy(arrayOf(tab), this, changeQuickRedirect, false, 23618, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        setTab(tab)
        onTabClickListener?.onOrderTabClicked(tab)
    }

    private fun refreshBtnState() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23617, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // An index outside 0 to 3 matches no tab, so every tab is drawn unselected and no
        // exception is thrown.
        for (i in 0 until tabList.size) {
            tabList[i].let { text ->
                indicatorList[i].let {
                    if (i == currentTab) {
                        text.setTextColor(Color.parseColor("#333333"))
                        setBold(text)
                        it.visibility = VISIBLE
                    } else {
                        text.setTextColor(Color.parseColor("#4d000000"))
                        setNormal(text)
                        it.visibility = INVISIBLE
                    }
                }
            }
        }
    }

    private fun setBold(textView: TextView) {
        if (PatchProxy.proxy(arrayOf<Any>(textView), this, changeQuickRedirect, false, 23615, arrayOf(TextView::class.java), Void.TYPE).isSupported) {
            return
        }
        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    private fun setNormal(textView: TextView) {
        if (PatchProxy.proxy(arrayOf(textView), this, changeQuickRedirect, false, 23616, arrayOf(TextView::class.java), Void.TYPE).isSupported) {
            return
        }
        textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    /**
     * Callers can use this to select a tab without notifying onTabClickListener.
     */
    fun setTab(index: Int) {
        if (PatchProxy.proxy(arrayOf(index), this, changeQuickRedirect, false, 23614, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        currentTab = index
        refreshBtnState()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
