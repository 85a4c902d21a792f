/*
 * Shows four order tabs, each a clickable container holding a label and an indicator, and keeps
 * one of them marked as selected. A click maps its container to an OrderTabType ordinal.
 * notifyTabClick then selects that tab and tells onTabClickListener. setTab stores currentTab, and
 * refreshBtnState restyles every label and indicator. tabList and indicatorList share their
 * indexes with the ordinals, so currentTab picks one pair by position. Every method and each click
 * listener first calls PatchProxy.proxy under its own number and skips its body when the result is
 * supported.
 */
package com.qualerel.android.module.fendarel.view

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
import com.qualerel.android.R

class OrderCenterTabView : FrameLayout {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Told only after the view has restyled itself; if it is left null, clicks still change the
     * selection.
     */
    var onTabClickListener: OnTabClickListener? = null

    private lateinit var tabList: List<TextView>
    private lateinit var indicatorList: List<View>

    /**
     * Starts at ALL, but the constructor never restyles, so the labels keep their layout look
     * until setTab or a click runs.
     */
    var currentTab = OrderTabType.ALL.ordinal

    /**
     * Receives the ordinal of the clicked tab, for example 2 when the tab_4_p container (COMMENT)
     * is clicked.
     */
    interface OnTabClickListener {
        fun onOrderTabClicked(tab: Int)
    }

    enum class OrderTabType {
        ALL,
        PAY,
        COMMENT,
        TRAVEL
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.order_center_tab_layout, this, true)
        rootView.findViewById<LinearLayout>(R.id.tab_1_p).setOnClickListener {
            val patchRedirect = changeQuickRedirect
            if (PatchProxy.proxy(
                    arrayOf(this, it),
                    null,
                    patchRedirect,
                    true,
                    24461,
                    arrayOf(OrderCenterTabView::class.java, View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            notifyTabClick(OrderTabType.ALL.ordinal)
        }
        rootView.findViewById<LinearLayout>(R.id.tab_2_p).setOnClickListener {
            val patchRedirect = changeQuickRedirect
            if (PatchProxy.proxy(
                    arrayOf(this, it),
                    null,
                    patchRedirect,
                    true,
                    24462,
                    arrayOf(OrderCenterTabView::class.java, View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            notifyTabClick(OrderTabType.PAY.ordinal)
        }
        // Containers and types do not line up in order here: tab_3_p sends TRAVEL (3) and tab_4_p
        // sends COMMENT (2), which matches the swapped order of the lists below.
        rootView.findViewById<LinearLayout>(R.id.tab_3_p).setOnClickListener {
            val patchRedirect = changeQuickRedirect
            if (PatchProxy.proxy(
                    arrayOf(this, it),
                    null,
                    patchRedirect,
                    true,
                    24463,
                    arrayOf(OrderCenterTabView::class.java, View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            notifyTabClick(OrderTabType.TRAVEL.ordinal)
        }
        rootView.findViewById<LinearLayout>(R.id.tab_4_p).setOnClickListener {
            val patchRedirect = changeQuickRedirect
            if (PatchProxy.proxy(
                    arrayOf(this, it),
                    null,
                    patchRedirect,
                    true,
                    24464,
                    arrayOf(OrderCenterTabView::class.java, View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@setOnClickListener
            }
            notifyTabClick(OrderTabType.COMMENT.ordinal)
        }
        // List positions follow the OrderTabType ordinals, hence tab_4 before tab_3
        tabList = listOf(
            rootView.findViewById(R.id.tab_1),
            rootView.findViewById(R.id.tab_2),
            rootView.findViewById(R.id.tab_4),
            rootView.findViewById(R.id.tab_3)
        )
        indicatorList = listOf(
            rootView.findViewById(R.id.indicator_1),
            rootView.findViewById(R.id.indicator_2),
            rootView.findViewById(R.id.indicator_4),
            rootView.findViewById(R.id.indicator_3)
        )
    }

    /**
     * Clicking the tab that is already selected still restyles it and still notifies the listener.
     */
    private fun notifyTabClick(tab: Int) {
        val patchRedirect = changeQuickRedirect
        if (PatchProxy.proxy(
                arrayOf(tab),
                this,
                patchRedirect,
                false,
                24460,
                arrayOf(Int::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        setTab(tab)
        onTabClickListener?.onOrderTabClicked(tab)
    }

    private fun refreshBtnState() {
        val patchRedirect = changeQuickRedirect
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                patchRedirect,
                false,
                24459,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Walks all four label and indicator pairs. An index outside 0..3 matches none of them, so
        // every label turns normal and every indicator hides, while currentTab keeps that index.
        val count = tabList.size - 1
        for (i in 0..count) {
            val tabItem = tabList[i]
            val indicatorItem = indicatorList[i]
            if (i == currentTab) {
                // The selected label is opaque dark grey and bold, and its indicator is shown.
                tabItem.setTextColor(Color.parseColor("#333333"))
                setBold(tabItem)
                indicatorItem.visibility = View.VISIBLE
            } else {
                // Other labels use black at alpha 0x4d with normal weight. INVISIBLE keeps the
                // indicator's space, so the tabs do not shift when the selection moves.
                tabItem.setTextColor(Color.parseColor("#4d000000"))
                setNormal(tabItem)
                indicatorItem.visibility = View.INVISIBLE
            }
        }
    }

    private fun setBold(textView: TextView) {
        val patchRedirect = changeQuickRedirect
        if (PatchProxy.proxy(
                arrayOf(textView),
                this,
                patchRedirect,
                false,
                24457,
                arrayOf(TextView::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Replaces the label's typeface with the default family in bold, dropping any other font
        // the layout set.
        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    private fun setNormal(textView: TextView) {
        val patchRedirect = changeQuickRedirect
        if (PatchProxy.proxy(
                arrayOf(textView),
                this,
                patchRedirect,
                false,
                24458,
                arrayOf(TextView::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    /**
     * Selects a tab without notifying the listener. It expects an OrderTabType ordinal, not a
     * container position.
     */
    fun setTab(index: Int) {
        val patchRedirect = changeQuickRedirect
        if (PatchProxy.proxy(
                arrayOf(Integer.valueOf(index)),
                this,
                patchRedirect,
                false,
                24456,
                arrayOf(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        currentTab = index
        refreshBtnState()
    }
}
