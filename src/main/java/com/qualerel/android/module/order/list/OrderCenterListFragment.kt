package com.qualerel.android.module.order.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualerel.android.module.order.entity.reqbody.GetOrderListReqBody
import com.qualerel.android.module.order.entity.resbody.GetOrderListResBody
import com.qualerel.android.module.order.list.webservice.OrderParameter
import com.qualerel.android.module.order.search.ktx.handleResponseBody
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
 */
class OrderCenterListFragment : Fragment() {

    val projectTag: String?
        get() = arguments?.getString("projectTag")

    val title: String?
        get() = arguments?.getString("title")

    private var adapter: OrderCenterListNewAdapter? = null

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
            }
        })
    }

    private fun show(cards: JSONArray) {
        if (!isAdded) return
        adapter?.updateOrderList(cards, true)
        adapter?.notifyDataSetChanged()
    }
}
