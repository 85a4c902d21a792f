package com.qualerel.android.module.order.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.order.entity.reqbody.GetOrderListReqBody
import com.qualerel.android.module.order.entity.resbody.GetOrderListResBody
import com.qualerel.android.module.order.list.webservice.OrderParameter
import com.qualerel.android.module.order.search.ktx.handleResponseBody
import com.qualerel.dialog.showAlert
import com.qualerel.netframe.IRequestListener
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.entity.CancelInfo
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * The order cards of one project ("projectTag", titled "title" in the arguments; all projects
 * when empty) of the member logged in, drawn by OrderCenterListNewAdapter from the back end's order
 * list; an empty list shows the adapter's empty row.
 * The members below the arguments are those that the parts of the full order list
 * (LoadMoreScrollListener, OftenBuyDataHandler, CalendarSyncCallback, OrderMenuHandle) use; this
 * fragment starts none of those parts.
 */
class OrderCenterListFragment : Fragment(), OrderTrack {

    val projectTag: String?
        get() = arguments?.getString("projectTag")

    val title: String?
        get() = arguments?.getString("title")

    private var adapter: OrderCenterListNewAdapter? = null

    /** Whether a page of cards is being asked for. */
    var isLoading = false

    /** The often-buy projects kept by OftenBuyDataHandler, or null. */
    var extraJson: JSONObject? = null

    /** Where the list was opened from and its tab (0 all, 1 unpaid, 2 to comment, 3 to travel). */
    var trackSource: String = ""
    var tabType: Int = 0

    /** The full order list's pull-to-refresh list, which this fragment does not show. */
    lateinit var recycleView: OrderPullToRefreshRecyclerView

    val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    /** Tells that the calendar can't be written since the system withdrew the app's access. */
    fun showSyncCloseAlertDialog() {
        activity?.showAlert(ShowSyncCloseAlertAction)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        adapter = OrderCenterListNewAdapter(requireActivity()).also {
            it.setFragment(this)
            it.setRefreshListener(object : OrderCenterListNewAdapter.RefreshListener {
                override fun onRefresh() = load()

                override fun onDelete(position: Int) {
                    adapter?.removeItem(position)
                }
            })
            recyclerView.adapter = it
        }
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    private fun load() {
        val listAdapter = adapter ?: return
        isLoading = true
        val reqBody = GetOrderListReqBody().apply {
            projectTag = this@OrderCenterListFragment.projectTag ?: ""
            sortType = "0"
            pageIndex = "1"
            pageSize = "20"
            dynamicVersion = listAdapter.getTemplateVersion()
        }
        val requester = RequesterFactory.createWithResponseType(
            WebService(OrderParameter.ORDER_LIST), reqBody, GetOrderListResBody::class.java)
        WrapperFactory.createForegroundWrapper().sendRequest(requester, object : IRequestListener {
            override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                var cards = JSONArray()
                jsonResponse.handleResponseBody { body ->
                    JSONObject(body).optJSONArray("orderList")?.let { cards = it }
                }
                show(cards)
            }

            override fun onError(errorInfo: ErrorInfo, requestInfo: RequestInfo) = show(JSONArray())

            override fun onBizError(jsonResponse: JsonResponse, requestInfo: RequestInfo) = show(JSONArray())

            override fun onCanceled(cancelInfo: CancelInfo) {
                isLoading = false
            }
        })
    }

    private fun show(cards: JSONArray) {
        isLoading = false
        if (!isAdded) return
        adapter?.updateOrderList(cards, true)
        adapter?.notifyDataSetChanged()
    }
}
