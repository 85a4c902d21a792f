/*
 * Drives the order-list filter sheet: it fetches filter groups from the server, builds a bottom
 * drag dialog with one grid per group, and reports the user's choices to an OnFilterListener.
 * show2 is the entry point. With no data, it only starts requestFilterData, whose success stores
 * the response and fires dataInited. Once data exists, show2 builds the dialog on first use and
 * reuses it afterwards. Each grid click goes through onFilterItemClick, which keeps one selected
 * order item and one selected type item and passes both to filterUpdated. Every method first
 * offers its call to PatchProxy and returns early if the proxy handles it.
 */
package com.qualerel.android.module.order.list

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.global.entity.EmptyObject
import com.qualerel.android.module.order.R
import com.qualerel.android.module.order.entity.resbody.FilterGroup
import com.qualerel.android.module.order.entity.resbody.FilterItem
import com.qualerel.android.module.order.entity.resbody.OrderFilterResBody
import com.qualerel.android.module.order.list.webservice.OrderParameter
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.utils.ui.DimenUtils
import com.qualerel.android.module.fendarel.view.RatioHeightScrollView
import com.qualerel.widget.dialog.bottomdialog.BottomDragDialog

class OrderCenterListFilter(val activity: BaseActivity) : OrderTrack {
    /**
     * Built by buildFilterDialog and kept, so each grid's highlighted selection persists between
     * openings.
     */
    private var filterDialog: BottomDragDialog? = null
    /**
     * Body of the filter response: null until the first successful fetch, and buildFilterDialog
     * requires it to be non-null.
     */
    private var filterData: OrderFilterResBody? = null
    /**
     * Current choices: both stay null until the user picks an item, even though each grid
     * highlights its first entry.
     */
    private var typeFilterItem: FilterItem? = null
    private var orderFilterItem: FilterItem? = null


    /**
     * Set true on the first successful fetch, and the shown code never resets it.
     */
    var isDataLoaded = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Declared in the companion, so the owning filter is passed in explicitly, and the method
         * still reads and writes that instance's private fields.
         */
        private fun onFilterItemClick(
            group: FilterGroup,
            filter: OrderCenterListFilter,
            adapter: OrderListPopDownNewListAdapter,
            parent: AdapterView<*>,
            view: View,
            position: Int,
            id: Long,
        ) {
            if (PatchProxy.proxy(
                    arrayOf(group, filter, adapter, parent, view, position, id), null, changeQuickRedirect, true, 23474, arrayOf(FilterGroup::class.java, OrderCenterListFilter::class.java, OrderListPopDownNewListAdapter::class.java, AdapterView::class.java, View::class.java, Integer.TYPE, java.lang.Long.TYPE), Void.TYPE
                ).isSupported
            ) {
                return
            }
            val selected = group.filterInfos[position]
            val category = group.filterCategory
            // Categories mentioning "订单" hold the order filter, all others the type filter
            if (category != null && category.contains("订单")) {
                // Picking the item that is already current does nothing, not even dismissing the
                // dialog. Before the first pick the current item is null, so tapping the
                // pre-highlighted first entry still applies it unless its value is null.
                if (TextUtils.equals(filter.orderFilterItem?.value, selected.value)) {
                    return
                }
                filter.orderFilterItem = selected
            } else {
                if (TextUtils.equals(filter.typeFilterItem?.value, selected.value)) {
                    return
                }
                filter.typeFilterItem = selected
            }
            // The grid highlight and the stored choice are updated before the dialog closes. The
            // listener then receives both current items, order item first.
            adapter.selectItem(position)
            filter.filterDialog?.dismiss()
            filter.listener?.filterUpdated(filter.orderFilterItem, filter.typeFilterItem)
        }

    }

    private fun buildFilterDialog(): BottomDragDialog {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 23472, arrayOf<Class<*>>(), BottomDragDialog::class.java
        )
        if (result.isSupported) {
            return result.result as BottomDragDialog
        }
        val buildView = View.inflate(activity, R.layout.order_center_list_floating_content_layout, null)
        // The inflated root must be a LinearLayoutCompat, or this cast throws.
        val filterContentView = buildView as LinearLayoutCompat

        val contentScrollView = RatioHeightScrollView(activity)

        contentScrollView.isScrollbarFadingEnabled = true
        contentScrollView.isVerticalScrollBarEnabled = false
        // The groups go into a vertical LinearLayout inside this scroll view, with 12dp of padding
        // at the bottom.
        contentScrollView.setHeightRatio(0.7142857313156128)
        val contentContainer = LinearLayout(activity)
        contentScrollView.addView(contentContainer)
        contentContainer.orientation = LinearLayout.VERTICAL
        contentContainer.setPadding(0, 0, 0, DimenUtils.dpToPx(activity, 12f))

        filterContentView.addView(contentScrollView, RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        ))
        val dragDialog = BottomDragDialog(activity)
        dragDialog.content = filterContentView
        dragDialog.setBackgroundDrawable(R.drawable.order_center_list_bottom_dialog_bg)
        dragDialog.mFullScreen = true
        // filterData!! holds here because show2 calls this method only after data has arrived.
        fillFilterGroups(contentContainer, filterData!!)
        // Stored so that later show2 calls reopen this same dialog instead of rebuilding it.
        filterDialog = dragDialog

        return dragDialog
    }

    private fun fillFilterGroups(container: ViewGroup, mFilter: OrderFilterResBody) {
        if (PatchProxy.proxy(
                arrayOf(container, mFilter), this, changeQuickRedirect, false, 23473, arrayOf(
                    ViewGroup::class.java, OrderFilterResBody::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val filter = this@OrderCenterListFilter
        // Each group yields one titled grid, and groups are added in response order.
        for (group in mFilter.orderFilterInfoListNew) {
            val buildView = View.inflate(activity, R.layout.order_center_list_filter_pop_grid, null)
            val itemView = buildView as RelativeLayout
            val gridView = itemView.findViewById<GridView>(R.id.gv_types)
            val itemTitle = itemView.findViewById<TextView>(R.id.tv_title)
            itemTitle.text = group.filterCategory
            val adapter = OrderListPopDownNewListAdapter(activity)
            adapter.setData(group.filterInfos)
            // Every grid starts with position 0 highlighted, and onFilterItemClick moves the
            // highlight on a new pick.
            adapter.selectItem(0)
            gridView.adapter = adapter
            // The lambda captures this group and its adapter, so a click updates only the grid it
            // came from.
            gridView.setOnItemClickListener { parent, view, position, id ->
                onFilterItemClick(
                    group, filter, adapter, parent, view, position, id
                )
            }
            container.addView(itemView)
        }
    }

    fun requestFilterData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23470, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val ws = WebService(OrderParameter.ORDER_FILTER)
        val empty = EmptyObject()
        // The request body is an EmptyObject, and the response is parsed as OrderFilterResBody
        // before onSuccess runs.
        val requester = RequesterFactory.createWithResponseType(ws, empty, OrderFilterResBody::class.java)


        activity.sendRequestWithNoDialog(requester, object : IRequestCallback() {
            override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                if (PatchProxy.proxy(arrayOf(jsonResponse, requestInfo), this, changeQuickRedirect, false, 23475, arrayOf(
                        JsonResponse::class.java, RequestInfo::class.java
                    ), Void.TYPE).isSupported
                ) {
                    return
                }
                // The cast relies on the requester having been created with OrderFilterResBody as
                // its response type.
                val data = jsonResponse.preParseResponseBody as OrderFilterResBody
                isDataLoaded = true
                listener?.dataInited()
                filterData = data
            }

            override fun onError(err: ErrorInfo?, requestInfo: RequestInfo?) {
                if (PatchProxy.proxy(arrayOf(err, requestInfo), this, changeQuickRedirect, false, 23477, arrayOf(
                        ErrorInfo::class.java, RequestInfo::class.java
                    ), Void.TYPE).isSupported
                ) {
                    return
                }
                // Network errors only reach the base callback; filterData stays null, so the next
                // show2 call fetches again.
                super.onError(err, requestInfo)
            }

            override fun onBizError(jsonResponse: JsonResponse?, requestInfo: RequestInfo?) {
                if (PatchProxy.proxy(arrayOf(jsonResponse, requestInfo), this, changeQuickRedirect, false, 23476, arrayOf(
                        JsonResponse::class.java, RequestInfo::class.java
                    ), Void.TYPE).isSupported
                ) {
                    return
                }
                // Business errors are handled the same way, leaving the state untouched.
                super.onBizError(jsonResponse, requestInfo)
            }
        })
    }

    /**
     * Receives load, show and selection events; while it is null, the safe calls drop every event.
     */
    var listener: OnFilterListener? = null

    fun show2() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23471, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // onShow fires on every call, including calls that only start a fetch.
        listener?.onShow()
        when {
            // With data and a dialog, the dialog is reused; with data but no dialog, one is built
            // and shown; with no data, a fetch starts and nothing is shown by this call.
            filterData != null && filterDialog != null -> filterDialog!!.show()
            filterData != null -> buildFilterDialog().show()
            else -> requestFilterData()
        }
    }

    /**
     * dataInited follows a successful fetch, onShow each show2 call, and filterUpdated each new
     * selection.
     */
    interface OnFilterListener {
        fun dataInited()
        fun onShow()
        fun filterUpdated(filterObject: FilterItem?, sortFilterObject: FilterItem?)
    }
}
