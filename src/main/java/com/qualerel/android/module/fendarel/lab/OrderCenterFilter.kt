/*
 * Loads order filter groups from the ORDER_FILTER web service and lets the user pick one filter
 * and toggle sorting in a bottom drag dialog. loadFilterList must succeed first: it stores the
 * response, sets dataLoaded and calls listener.dataInited, and until then showFilterDialog does
 * nothing. The dialog is built once from that response and then reused, so highlighted entries
 * persist between openings. A grid click stores a pendingFilter and dismisses the dialog. Every
 * dismissal runs applyPendingFilter, which commits pendingFilter and the switch state and calls
 * filterUpdated only when either changed.
 */
package com.qualerel.android.module.fendarel.lab

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.R
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.global.entity.EmptyObject
import com.qualerel.android.module.fendarel.adapter.OrderPopDownNewListAdapter
import com.qualerel.android.module.fendarel.entity.obj.FilterListNewObject
import com.qualerel.android.module.fendarel.entity.resbody.GetOrderListFilterNewResBody
import com.qualerel.android.module.fendarel.entity.webservice.OrderCenterParameter
import com.qualerel.android.module.fendarel.view.RatioHeightScrollView
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.utils.ui.DimenUtils
import com.qualerel.widget.dialog.bottomdialog.BottomDragDialog

class OrderCenterFilter(val activity: BaseActivity) : OrderTrack {
    /**
     * Assigned only while building the first filter group. applyPendingFilter reads it on every
     * dismissal, so the dialog must have been built from a non-empty group list first.
     */
    private lateinit var sortSwitch: SwitchCompat
    /**
     * Last committed filter, as reported through filterUpdated. It starts null, and grid clicks on
     * an entry with the same value are ignored.
     */
    private var currentFilter: FilterListNewObject.OrderFilterListObject? = null
    /**
     * Set true by a successful load. Only setDataLoaded changes it otherwise.
     */
    private var dataLoaded = false
    /**
     * Created by createFilterDialog and kept, so later showFilterDialog calls reopen the same
     * views with their highlighted entries.
     */
    private var dialog: BottomDragDialog? = null
    /**
     * Null until loadFilterList succeeds. Being non-null is what lets showFilterDialog build the
     * dialog.
     */
    private var filterResBody: GetOrderListFilterNewResBody? = null
    var listener: OnFilterListener? = null
    /**
     * Filter chosen by the latest accepted click but not yet committed. applyPendingFilter copies
     * it into currentFilter.
     */
    private var pendingFilter: FilterListNewObject.OrderFilterListObject? = null
    /**
     * Adapter currently showing the highlighted entry, so the next accepted click can clear it
     * with selectItem(-1). It is null until either the first group's first entry has an empty
     * value or a click has been accepted.
     */
    private var sortAdapter: OrderPopDownNewListAdapter? = null
    /**
     * Switch state as of the last commit. It starts false and is compared with the live switch on
     * each dismissal.
     */
    private var sortChecked = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun getDataLoaded(): Boolean {
        return dataLoaded
    }

    /**
     * Changes only the flag; filterResBody and the cached dialog are left as they are.
     */
    fun setDataLoaded(loaded: Boolean) {
        dataLoaded = loaded
    }

    /**
     * Sends the request through the activity's sendRequestWithNoDialog, with EmptyObject as the
     * body and GetOrderListFilterNewResBody as the response type. On failure only the default
     * IRequestCallback handling runs, so dataLoaded stays false and filterResBody stays null. A
     * later successful load replaces filterResBody, but an already built dialog keeps the groups
     * it was built from.
     */
    fun loadFilterList() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 24305, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        this.activity.sendRequestWithNoDialog(RequesterFactory.createWithResponseType(WebService(OrderCenterParameter.ORDER_FILTER), EmptyObject(), GetOrderListFilterNewResBody::class.java), object : IRequestCallback() {
            override fun onBizError(jsonResponse: JsonResponse?, requestInfo: RequestInfo?) {
                if (PatchProxy.proxy(arrayOf<Any?>(jsonResponse, requestInfo), this, changeQuickRedirect, false, 24313, arrayOf<Class<*>>(JsonResponse::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onBizError(jsonResponse, requestInfo)
            }

            override fun onError(err: ErrorInfo?, requestInfo: RequestInfo?) {
                if (PatchProxy.proxy(arrayOf<Any?>(err, requestInfo), this, changeQuickRedirect, false, 24314, arrayOf<Class<*>>(ErrorInfo::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onError(err, requestInfo)
            }

            override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                if (PatchProxy.proxy(arrayOf<Any?>(jsonResponse, requestInfo), this, changeQuickRedirect, false, 24312, arrayOf<Class<*>>(JsonResponse::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The cast holds because the requester was created with
                // GetOrderListFilterNewResBody as its response type.
                val resBody = jsonResponse.preParseResponseBody as GetOrderListFilterNewResBody
                // Stored before the listener is notified, so the listener can open the dialog.
                filterResBody = resBody
                setDataLoaded(true)
                listener?.dataInited()
            }
        })
    }

    fun showFilterDialog() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 24306, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Without a loaded response the call does nothing. Callers can wait for dataInited before
        // calling.
        if (filterResBody != null) {
            val bottomDragDialog = dialog
            if (bottomDragDialog != null) {
                bottomDragDialog.show()
                return
            }
            createFilterDialog().show()
        }
    }

    private fun createFilterDialog(): BottomDragDialog {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 24307, arrayOf<Class<*>>(), BottomDragDialog::class.java)
        if (result.isSupported) {
            return result.result as BottomDragDialog
        }
        // The inflated root holds a RatioHeightScrollView configured with a height ratio. The
        // scroll view holds one vertical LinearLayout, which receives one view per filter group.
        val rootLayout = View.inflate(this.activity, R.layout.order_floating_content_layout, null) as LinearLayoutCompat
        val ratioHeightScrollView = RatioHeightScrollView(this.activity)
        ratioHeightScrollView.isScrollbarFadingEnabled = true
        ratioHeightScrollView.isVerticalScrollBarEnabled = false
        ratioHeightScrollView.setHeightRatio(0.5714285969734192)
        val contentLayout = LinearLayout(this.activity)
        ratioHeightScrollView.addView(contentLayout)
        contentLayout.orientation = LinearLayout.VERTICAL
        rootLayout.addView(ratioHeightScrollView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val bottomDragDialog = BottomDragDialog(this.activity)
        bottomDragDialog.content = rootLayout
        // The !! rests on showFilterDialog, the only caller, which checks filterResBody before
        // calling.
        buildFilterViews(contentLayout, filterResBody!!)
        bottomDragDialog.setLeftTitle("订单类型")
        // Every dismissal goes through applyPendingFilter, whether it comes from a grid click or
        // any other close of the dialog, so changes are committed there.
        bottomDragDialog.onDismiss {
            applyPendingFilter()
        }
        dialog = bottomDragDialog
        return bottomDragDialog
    }

    // Notifies the listener only when the sort switch or the selected filter has changed.
    private fun applyPendingFilter() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 24308, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Values are compared with TextUtils.equals, where two nulls match. Example: the committed
        // value is null and the user clicks an entry with value 3, which dismisses the dialog. The
        // values differ, so currentFilter becomes that entry and filterUpdated receives it with
        // the switch state. Closing the dialog again with no changes reports nothing. Toggling
        // only the switch also reports, with the same filter.
        if (!(this.sortChecked == this.sortSwitch.isChecked && TextUtils.equals(this.pendingFilter?.value, this.currentFilter?.value))) {
            this.sortChecked = this.sortSwitch.isChecked
            this.currentFilter = this.pendingFilter
            this.listener?.filterUpdated(this.currentFilter, this.sortSwitch.isChecked)
        }
    }

    private fun buildFilterViews(container: ViewGroup, resBody: GetOrderListFilterNewResBody) {
        if (PatchProxy.proxy(arrayOf<Any?>(container, resBody), this, changeQuickRedirect, false, 24309, arrayOf<Class<*>>(ViewGroup::class.java, GetOrderListFilterNewResBody::class.java), Void.TYPE).isSupported) {
            return
        }
        // Inflates one group per entry of orderFilterInfoListNew and adds them to the container in
        // list order.
        for (item in resBody.orderFilterInfoListNew) {
            val itemLayout = View.inflate(this.activity, R.layout.order_filter_pop_grid, null) as RelativeLayout
            val gridView = itemLayout.findViewById<GridView>(R.id.gv_types)
            val textView = itemLayout.findViewById<TextView>(R.id.tv_title).apply {
                setText(item.filterCategory)
            }
            val sortLayout = itemLayout.findViewById<View>(R.id.ll_order_sort)
            val orderPopDownNewListAdapter = OrderPopDownNewListAdapter(this.activity)
            // The first group carries the sort switch instead of a title.
            if (resBody.orderFilterInfoListNew.indexOf(item) == 0) {
                this.sortSwitch = itemLayout.findViewById<SwitchCompat>(R.id.switch_order_sort)
                textView.visibility = View.GONE
                sortLayout.visibility = View.VISIBLE
                val layoutParams = gridView.getLayoutParams() as RelativeLayout.LayoutParams
                layoutParams.topMargin = DimenUtils.dpToPx(this.activity, 2.0f)
                // When the first group's first entry has an empty value, that entry starts
                // highlighted and its adapter becomes sortAdapter. The first accepted click then
                // moves the highlight away from it.
                if (TextUtils.isEmpty(item.filterInfos[0].value)) {
                    orderPopDownNewListAdapter.selectItem(0)
                    this.sortAdapter = orderPopDownNewListAdapter
                }
            }
            orderPopDownNewListAdapter.setData(item.filterInfos)
            gridView.setAdapter(orderPopDownNewListAdapter)
            // A click is accepted only if its value differs from the committed currentFilter, not
            // from pendingFilter, and its text is non-empty. It then moves the highlight from
            // sortAdapter to the clicked entry and dismisses the dialog, which commits through
            // onDismiss.
            gridView.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView, view, position, id ->
                if (PatchProxy.proxy(arrayOf<Any?>(item, this, orderPopDownNewListAdapter, adapterView, view, position, id), null, changeQuickRedirect, true, 24310, arrayOf<Class<*>>(FilterListNewObject::class.java, OrderCenterFilter::class.java, OrderPopDownNewListAdapter::class.java, AdapterView::class.java, View::class.java, Int::class.java, Long::class.java), Void.TYPE).isSupported) {
                    return@OnItemClickListener
                }
                // position indexes item.filterInfos, the same list this grid's adapter was given.
                val orderFilterListObject = item.filterInfos[position]
                if (!TextUtils.equals(currentFilter?.value, orderFilterListObject.value)) {
                    if (!TextUtils.isEmpty(orderFilterListObject.text)) {
                        pendingFilter = orderFilterListObject
                        sortAdapter?.selectItem(-1)
                        sortAdapter?.notifyDataSetChanged()
                        orderPopDownNewListAdapter.selectItem(position)
                        orderPopDownNewListAdapter.notifyDataSetChanged()
                        sortAdapter = orderPopDownNewListAdapter
                        dialog?.dismiss()
                    }
                }
            })
            container.addView(itemLayout)
        }
    }

    /**
     * dataInited fires after each successful load. filterUpdated receives the committed filter,
     * which may be null, together with the sort switch state.
     */
    interface OnFilterListener {
        fun dataInited()

        fun filterUpdated(orderFilterListObject: FilterListNewObject.OrderFilterListObject?, sort: Boolean)
    }
}
