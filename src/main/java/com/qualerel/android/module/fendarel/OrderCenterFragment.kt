/*
 * Loads one page of orders from the order list service and shows it as cards, surrounded by tabs,
 * a project filter, a hint line, a tip view and an empty page. Every change of tab, filter or
 * arguments, and each refresh from RefreshRegister, goes through load. load rebuilds the request
 * from the arguments and the fields tab, projectTag and sort, then hands the answer to show. show
 * resets the list and the state frame each time, and adds the empty page only for a successful
 * answer with no orders. selectTab in onViewCreated starts the first load once the views exist.
 */
package com.qualerel.android.module.fendarel

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualerel.android.R
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.fendarel.adapter.HeaderAndFooterWrapper
import com.qualerel.android.module.fendarel.empty.repo.OrderEmptyViewModel
import com.qualerel.android.module.fendarel.empty.ui.OrderEmptyPage
import com.qualerel.android.module.fendarel.empty.ui.OrderEmptyTrackCallback
import com.qualerel.android.module.fendarel.empty.util.OrderEmptyAssistant
import com.qualerel.android.module.fendarel.entity.obj.FilterListNewObject
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject
import com.qualerel.android.module.fendarel.entity.reqbody.GetOrderListInfoReqBody
import com.qualerel.android.module.fendarel.entity.resbody.GetOrderListInfoResBody
import com.qualerel.android.module.fendarel.entity.webservice.OrderCenterParameter
import com.qualerel.android.module.fendarel.lab.OrderCenterCardListAdapter
import com.qualerel.android.module.fendarel.lab.OrderCenterFilter
import com.qualerel.android.module.fendarel.lab.OrderTipView
import com.qualerel.android.module.fendarel.lab.OrderTrack
import com.qualerel.android.module.fendarel.lab.ViewExtend
import com.qualerel.android.module.fendarel.mediator.LoadController
import com.qualerel.android.module.fendarel.mediator.OrderViewMediator
import com.qualerel.android.module.fendarel.view.HintTextView
import com.qualerel.android.module.fendarel.view.OrderCenterTabView
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import fendarel.lab.ext.getUrlBridgeType

/**
 * The order centre's list: the orders of the member in the arguments ("memberId", else the member
 * logged in), or of the phone number that a visitor verified ("phoneNumber" with "phoneSearch"),
 * on the tab of the link ("urlBridgeModule" or "initMode": 0 all, 1 to pay, 2 to comment, 3 to
 * travel) and the project chosen in the filter, as order cards.
 */
class OrderCenterFragment : Fragment(), ViewExtend, IOrderRefreshListener {

    private var adapter: OrderCenterCardListAdapter? = null
    private var wrapper: HeaderAndFooterWrapper? = null
    private var loadController: LoadController? = null
    private var filter: OrderCenterFilter? = null
    private var tabView: OrderCenterTabView? = null
    private var tipView: OrderTipView? = null
    private var hintView: HintTextView? = null
    private var stateView: FrameLayout? = null
    /**
     * The tab index, sent as its decimal string in orderFilter.
     */
    private var tab = 0
    /**
     * The filter value of the chosen project. Empty means no project is chosen; the value is also
     * handed to the empty page and its tracking.
     */
    private var projectTag = ""
    private var projectName = ""
    private var emptyPage: OrderEmptyPage? = null
    private var emptyViewModel: OrderEmptyViewModel? = null
    private var sort = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity() as BaseActivity
        val view = inflater.inflate(R.layout.ord_fragment_order_center, container, false)
        // Missing arguments read as an empty Bundle, so every flag falls back to its default, such
        // as phoneSearch false.
        val args = arguments ?: Bundle()
        adapter = OrderCenterCardListAdapter(activity).apply {
            setPhoneSearch(args.getBoolean("phoneSearch", false))
            setFrom(args.getString("from") ?: "")
        }
        // The RecyclerView shows the wrapper and not the adapter, so data changes are announced on
        // the wrapper; the adapter also holds the wrapper it sits in.
        wrapper = HeaderAndFooterWrapper(adapter).also { adapter?.setHeaderAndFooterWrapper(it) }
        view.findViewById<RecyclerView>(R.id.ord_rv_orders).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = wrapper
        }
        stateView = view.findViewById(R.id.ord_fl_orders)
        loadController = LoadController(activity)
        tipView = view.findViewById(R.id.ord_tip_orders)
        hintView = view.findViewById(R.id.ord_tv_orders_hint)
        tabView = view.findViewById<OrderCenterTabView>(R.id.ord_tab_orders).apply {
            // A phone-number search has no tabs, so it always loads with the tab taken from the
            // arguments.
            visibility = if (args.getBoolean("phoneSearch", false)) View.GONE else View.VISIBLE
            onTabClickListener = object : OrderCenterTabView.OnTabClickListener {
                override fun onOrderTabClicked(tab: Int) {
                    // The field is set before load because load reads the tab from this field, not
                    // from the arguments.
                    this@OrderCenterFragment.tab = tab
                    load()
                }
            }
        }
        val filterView = view.findViewById<TextView>(R.id.ord_tv_orders_filter)
        filter = OrderCenterFilter(activity).apply {
            listener = object : OrderCenterFilter.OnFilterListener {
                override fun dataInited() {
                    filterView.visibility = View.VISIBLE
                }

                override fun filterUpdated(orderFilterListObject: FilterListNewObject.OrderFilterListObject?, sort: Boolean) {
                    // A null filter item clears the project back to an empty tag.
                    projectTag = orderFilterListObject?.value ?: ""
                    projectName = orderFilterListObject?.text ?: ""
                    this@OrderCenterFragment.sort = sort
                    load()
                }
            }
            loadFilterList()
        }
        filterView.setOnClickListener { filter?.showFilterDialog() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load runs here, after onCreateView has built every view that load and show
        // use.
        selectTab(arguments ?: Bundle())
        // An order operation that changed an order (cancel, delete) reloads the list.
        RefreshRegister.getInstance().addListener(this)
    }

    override fun onDestroyView() {
        // Unregistering stops refreshes from reaching a fragment with no view. Dropping emptyPage
        // makes the next view build a fresh page tied to its own lifecycle.
        RefreshRegister.getInstance().removeListener(this)
        emptyPage = null
        super.onDestroyView()
    }

    override fun onRefresh() = load()

    override fun onResume() {
        super.onResume()
        adapter?.resumeCountDown()
    }

    override fun onPause() {
        super.onPause()
        adapter?.pauseCountDown()
    }

    /** The page was opened again with other extras: the list follows them. */
    fun onNewIntent(intent: Intent?) {
        val extras = intent?.extras ?: return
        // The new extras replace the arguments, so from then on load and the empty page read the
        // new member, phone number and source.
        arguments = extras
        selectTab(extras)
    }

    private fun selectTab(args: Bundle) {
        // Any type outside 0..3 falls back to the all tab; for example, 2 stays 2, while 7 gives
        // 0.
        tab = getUrlBridgeType(args).takeIf { it in 0..3 } ?: 0
        tabView?.setTab(tab)
        load()
    }

    private fun load() {
        val activity = activity as? BaseActivity ?: return
        val args = arguments ?: Bundle()
        val phoneSearch = args.getBoolean("phoneSearch", false)
        val reqBody = GetOrderListInfoReqBody()
        // The member in the arguments wins over the one who is logged in.
        reqBody.memberId = args.getString("memberId") ?: MemoryCache.Instance.memberId
        // The phone number is sent only for a phone search; otherwise mobileQuery stays null.
        reqBody.mobileQuery = if (phoneSearch) args.getString("phoneNumber") else null
        reqBody.orderFilter = tab.toString()
        reqBody.projectTag = projectTag
        reqBody.sortType = if (sort) "1" else "0"
        reqBody.dateType = "0"
        // Each load asks for the first page of 20 and replaces the whole list.
        reqBody.page = "1"
        reqBody.pageSize = "20"
        adapter?.setTab(tab)
        loadController?.showLoading(stateView)
        val requester = RequesterFactory.createWithResponseType(
            WebService(OrderCenterParameter.ORDER_LIST), reqBody, GetOrderListInfoResBody::class.java)
        activity.sendRequestWithNoDialog(requester, object : IRequestCallback() {
            override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo?) {
                // A missing body gives null, which show treats as an empty list and then skips the
                // empty page.
                val resBody = jsonResponse.preParseResponseBody as GetOrderListInfoResBody?
                show(resBody)
            }

            override fun onBizError(jsonResponse: JsonResponse, requestInfo: RequestInfo?) {
                // show(null) empties the list first. Then stateView shows the business error text,
                // or the default empty text when there is none.
                show(null)
                loadController?.clear(stateView)
                loadController?.showEmpty(stateView, jsonResponse.rspDesc ?: activity.getString(R.string.ord_orders_empty), null)
            }

            override fun onError(errorInfo: ErrorInfo, requestInfo: RequestInfo?) {
                show(null)
                loadController?.showError2(stateView, errorInfo, errorInfo.desc ?: "", object : LoadController.ErrorCallback {
                    override fun onNetworkUnavailable() = load()

                    override fun onNoResult() = load()
                })
            }
        })
    }

    private fun show(resBody: GetOrderListInfoResBody?) {
        // The answer may arrive after the fragment has left its activity, and requireActivity
        // below would then throw.
        if (!isAdded) return
        val orders = resBody?.orderListAll ?: ArrayList<OrderCombObject>()
        adapter?.setOrders(orders)
        adapter?.setAccessText(resBody?.extendField?.accessText)
        wrapper?.notifyDataSetChanged()
        // Old loading, error and empty states are removed before the new answer decides what
        // stateView shows.
        loadController?.clear(stateView)
        stateView?.removeView(emptyPage)
        // Example: an answer with no orders and haveHistoryOrder "1" shows the page with history
        // true. Any other value, null included, gives false.
        if (resBody != null && orders.isEmpty()) {
            showEmptyPage("1" == resBody.haveHistoryOrder)
        }
        tipView?.setData(resBody)
        val hint = resBody?.orderListTips
        hintView?.run {
            text = hint
            visibility = if (TextUtils.isEmpty(hint)) View.GONE else View.VISIBLE
            // Clears a listener left over from an earlier hint, so a short new hint does not open
            // a dialog.
            setOnClickListener(null)
            // A hint cut off by the width is shown whole in a dialog on a tap.
            post {
                if (!TextUtils.isEmpty(hint) && isOverWith()) {
                    setOnClickListener(OrderViewMediator(requireActivity() as BaseActivity).createHintClickListener(hint!!))
                }
            }
        }
    }

    /** No orders: the empty page, with its links and the recommendation banner of the back end. */
    private fun showEmptyPage(hasHistoryOrder: Boolean) {
        val activity = requireActivity() as BaseActivity
        // The page is made once per view and then reused; its view model and lifecycle observer
        // are bound only when it is first created.
        val page = emptyPage ?: OrderEmptyPage(activity).also {
            emptyPage = it
            emptyViewModel = OrderEmptyAssistant.bindViewModel(this, it)
            viewLifecycleOwner.lifecycle.addObserver(it)
        }
        // The page is added again on each empty answer, because show has just removed it from
        // stateView.
        stateView?.addView(page)
        page.bindEmptyView(hasHistoryOrder, projectTag, projectName, object : OrderEmptyTrackCallback, OrderTrack {
            override fun explore(type: String) = track(activity, "empty_show", type, projectTag)

            override fun click(type: String) = track(activity, "empty_click", type, projectTag)
        })
        // Requests the back end's recommendations for the source in "from" and the current tab,
        // through the view model bound above.
        emptyViewModel?.repo?.fetchRecommend(activity, arguments?.getString("from") ?: "", tab.toString())
    }
}
