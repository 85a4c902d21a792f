package com.qualerel.android.module.fendarel

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.qualerel.android.R
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject
import com.qualerel.android.module.fendarel.entity.reqbody.GetOrderListInfoReqBody
import com.qualerel.android.module.fendarel.entity.resbody.GetOrderListInfoResBody
import com.qualerel.android.module.fendarel.entity.webservice.OrderCenterParameter
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.urlroute.URLBridge

/**
 * The order centre's list: the orders of the member in the arguments ("memberId", else the member
 * logged in), or of the phone number that a visitor verified ("phoneNumber" with "phoneSearch"),
 * filtered by "initMode" (0 all, 1 to pay, 2 to comment, 3 to travel). A tap opens the order's page.
 */
class OrderCenterFragment : Fragment() {

    private val orders = ArrayList<OrderCombObject>()
    private var adapter: OrderAdapter? = null
    private var emptyView: TextView? = null
    private var loadingView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ord_fragment_order_center, container, false)
        val listView = view.findViewById<ListView>(R.id.ord_lv_orders)
        emptyView = view.findViewById(R.id.ord_tv_orders_empty)
        loadingView = view.findViewById(R.id.ord_pb_orders)
        adapter = OrderAdapter().also { listView.adapter = it }
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val jumpUrl = orders[position].jumpUrl
            if (!TextUtils.isEmpty(jumpUrl)) {
                URLBridge.createOuterRouter(jumpUrl).open(requireActivity())
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load(arguments ?: Bundle())
    }

    /** The page was opened again with other extras: the list follows them. */
    fun onNewIntent(intent: Intent?) {
        val extras = intent?.extras ?: return
        arguments = extras
        load(extras)
    }

    private fun load(args: Bundle) {
        val activity = activity as? BaseActivity ?: return
        val phoneSearch = args.getBoolean("phoneSearch", false)
        val reqBody = GetOrderListInfoReqBody()
        reqBody.memberId = args.getString("memberId") ?: MemoryCache.Instance.memberId
        reqBody.mobileQuery = if (phoneSearch) args.getString("phoneNumber") else null
        reqBody.orderFilter = args.getString("initMode") ?: "0"
        reqBody.projectTag = ""
        reqBody.dateType = "0"
        reqBody.page = "1"
        reqBody.pageSize = "20"
        loadingView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        val requester = RequesterFactory.createWithResponseType(
            WebService(OrderCenterParameter.ORDER_LIST), reqBody, GetOrderListInfoResBody::class.java)
        activity.sendRequestWithNoDialog(requester, object : IRequestCallback() {
            override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo?) {
                val resBody = jsonResponse.preParseResponseBody as GetOrderListInfoResBody?
                show(resBody?.orderListAll ?: ArrayList(), null)
            }

            override fun onBizError(jsonResponse: JsonResponse, requestInfo: RequestInfo?) {
                show(ArrayList(), jsonResponse.rspDesc)
            }

            override fun onError(errorInfo: ErrorInfo, requestInfo: RequestInfo?) {
                show(ArrayList(), errorInfo.desc)
            }
        })
    }

    private fun show(list: List<OrderCombObject>, message: String?) {
        if (!isAdded) return
        orders.clear()
        orders.addAll(list)
        adapter?.notifyDataSetChanged()
        loadingView?.visibility = View.GONE
        emptyView?.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
        emptyView?.text = if (TextUtils.isEmpty(message)) getString(R.string.ord_orders_empty) else message
    }

    private inner class OrderAdapter : BaseAdapter() {
        override fun getCount(): Int = orders.size

        override fun getItem(position: Int): OrderCombObject = orders[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: layoutInflater.inflate(R.layout.ord_item_order, parent, false)
            val order = getItem(position)
            view.findViewById<TextView>(R.id.ord_tv_order_title).text =
                if (TextUtils.isEmpty(order.title)) order.titleList?.joinToString(" ") else order.title
            view.findViewById<TextView>(R.id.ord_tv_order_state).text = order.orderStatus
            view.findViewById<TextView>(R.id.ord_tv_order_date).text = order.firstDesc ?: order.orderCreateTime
            view.findViewById<TextView>(R.id.ord_tv_order_price).text =
                if (TextUtils.isEmpty(order.amount)) "" else "¥" + order.amount
            return view
        }
    }
}
