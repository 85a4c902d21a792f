/*
 * Feeds an order-list RecyclerView from a JSONArray of card objects. Each card's type string is
 * hashed into a view type that picks a template container from the renderer; an empty list shows
 * one empty-state row, and a loaded list may end with a footer row. Binding writes the row
 * position into the card as dyPostion, then serializes the card into its container. Clicks in a
 * container go to a new ClickHandle, which reads the card back, opens popups or confirm dialogs
 * and sends cancel, delete, pay or close requests, reporting to the host through RefreshListener.
 * setOrderList and updateOrderList do not notify the RecyclerView, and holders copy the listener
 * when they are created, so the host sets state before binding or notifies afterwards.
 */
package com.qualerel.android.module.order.list

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.qualerel.andorid.virtualview.view.fold.FoldLayout
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.onlinecustom.OnlineCustomDialog
import com.qualerel.android.module.order.R
import com.qualerel.android.module.order.entity.reqbody.CashCloseReqBody
import com.qualerel.android.module.order.entity.reqbody.OrderCancelReqBody
import com.qualerel.android.module.order.entity.reqbody.OrderDeleteReqBody
import com.qualerel.android.module.order.entity.reqbody.OrderPayReqBody
import com.qualerel.android.module.order.entity.resbody.CashCloseResBody
import com.qualerel.android.module.order.entity.resbody.OrderCard
import com.qualerel.android.module.order.entity.resbody.OrderDeleteResBody
import com.qualerel.android.module.order.entity.resbody.OrderPayResBody
import com.qualerel.android.module.order.list.webservice.OrderParameter
import com.qualerel.android.module.fendarel.RefreshRegister
import com.qualerel.android.result.ResultStatusView
import com.qualerel.android.result.Status
import com.qualerel.android.widget.dialog.LoadingDialog
import com.qualerel.dialog.showPrompt
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.netframe.IRequestListener
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.entity.CancelInfo
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.track.Track
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.core.action.call.Callback
import com.qualerel.utils.string.style.StyleString
import com.qualerel.utils.ui.DimenUtils
import com.qualerel.utils.ui.UiKit
import com.qualerel.utils.ui.WindowUtils
import com.qualerel.vvupdate.VVContainer
import com.qualerel.vvupdate.VVRenderer
import com.qualerel.vvupdate.interfaces.IClickEventProcessor

import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import org.json.JSONArray
import org.json.JSONObject

/**
 *
 * 全部订单列表新版本Adapter
 */
@NBSInstrumented
class OrderCenterListNewAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ViewExtend, OrderTrack {

    /**
     * changeQuickRedirect is passed to PatchProxy.proxy at the top of most methods here. When the
     * proxy reports isSupported, the method returns at once, with the proxied result where it
     * returns a value, and its own body does not run. ORDER_CENTER_BIZ_TYPE is the business type
     * handed to the renderer.
     */
    companion object {
        const val ORDER_CENTER_BIZ_TYPE = "1004"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        /**
         * Fixed view types for rows without a card: VIEW_TYPE_EMPTY for the lone row shown when
         * the list is null or empty, VIEW_TYPE_NO_MORE for the footer at position
         * orderList.length().
         */
        const val VIEW_TYPE_EMPTY = 10001
        const val VIEW_TYPE_NO_MORE = 10002
    }

    /**
     * Both this cast and the renderer's cast require an Activity context; any other Context throws
     * ClassCastException while the adapter is constructed. customDialog decides whether the
     * contact link appears in buildEmptyText and is shown by refreshCustomDialog.
     */
    private val customDialog = OnlineCustomDialog(context as Activity, "ordercenter", "0")

    /**
     * renderer creates the template containers for card rows and supplies the template names used
     * as view types. It also sends render events to onRenderEvent, and its packageVersion is
     * returned by getTemplateVersion.
     */
    private val renderer = VVRenderer(context as Activity, ORDER_CENTER_BIZ_TYPE)

    /**
     * Callback owned by the list's host. onRefresh asks for a full reload: after a cancel, when a
     * pay result reports resultType 0, or when removeItem would empty the list. onDelete receives
     * the row position of a deleted or closed card.
     */
    interface RefreshListener {
        fun onRefresh()

        fun onDelete(position: Int)
    }

    /**
     * Maps each template name's hashCode to the name, so onCreateViewHolder can turn the hashed
     * view type from getItemViewType back into a template to create.
     */
    private val viewTypeNames = SparseArray<String>()

    /**
     * One card JSON object per row; null or zero length switches the adapter to the single
     * empty-state row.
     */
    private var orderList: JSONArray? = null

    /**
     * Supplies projectTag and title to the history-page link; when it is null, both bundle extras
     * are null.
     */
    private var fragment: OrderCenterListFragment? = null

    private var refreshListener: RefreshListener? = null

    /**
     * Chooses the hint in the empty and footer rows: true gives a history link, false gives a
     * contact-support prompt when the custom dialog has services.
     */
    var isHistoryMode: Boolean = false

    /**
     * Added as the from value to each tracking payload built in this class.
     */
    private var fromSource: String = ""

    /**
     * Whether a footer row follows the cards. getItemCount adds one row for it, and
     * getItemViewType maps position orderList.length() to VIEW_TYPE_NO_MORE.
     */
    private var showFooter = true

    /**
     * Current tab, sent in tracking payloads through tabConver and withTabIndex.
     */
    private var tabIndex = 0

    /**
     * Property initializers run before this block in declaration order, so renderer and
     * viewTypeNames already exist here. Registering the track processor now means render events
     * from any container reach onRenderEvent.
     */
    init {
        renderer.outFileNames.forEach {
            viewTypeNames.put(it.hashCode(), it)
        }
        bindRenderEvents()
    }

    /**
     * Stored only for the from field of tracking payloads.
     */
    fun setFromSource(fromSource: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(fromSource), this, changeQuickRedirect, false, 23569, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        this.fromSource = fromSource
    }

    // act 1 is an exposure, act 0 a click
    private fun dispatchViewEvent(act: Int, viewBase: ViewBase) {
        if (PatchProxy.proxy(arrayOf<Any?>(act, viewBase), this, changeQuickRedirect, false, 23554, arrayOf<Class<*>>(Integer.TYPE, ViewBase::class.java), Void.TYPE).isSupported) {
            return
        }
        // Other act values are dropped. For the two accepted values the type key is show or click,
        // and reportViewEvent uses that key to pick entries from the view's JSON strings.
        if (act == 0 || act == 1) {
            reportViewEvent(act, if (act == 1) "show" else "click", viewBase)
        }
    }

    /**
     * Builds one tracking call from JSON strings held on the ViewBase. The entry under type in E0
     * becomes the event name and the one in F0 the description, each with its show or click suffix
     * added once. G0 becomes the parameter object, extended with channel, tab name and source.
     */
    private fun reportViewEvent(act: Int, type: String, viewBase: ViewBase) {
        if (PatchProxy.proxy(arrayOf<Any?>(act, type, viewBase), this, changeQuickRedirect, false, 23555, arrayOf<Class<*>>(Integer.TYPE, String::class.java, ViewBase::class.java), Void.TYPE).isSupported) {
            return
        }
        // An empty F0 means nothing is reported for this view.
        if (TextUtils.isEmpty(viewBase.F0)) return
        val act2 = if (act == 1) "_show" else "_click"
        val des = if (act == 1) "曝光" else "点击"
        // When Q() returns an Activity, its simple class name is passed as the first tracking
        // argument; otherwise an empty string is passed.
        val context = viewBase.Q()
        val activity = if (context is Activity) context.javaClass.simpleName else ""
        try {
            // Example: E0 is {"click":"pay"} and act is 0, so the event becomes pay_click. A value
            // already ending in _click is kept as is, and a missing key leaves the event empty.
            var event = if (TextUtils.isEmpty(viewBase.E0)) "" else org.json.JSONObject(viewBase.E0).optString(type, "")
            if (!TextUtils.isEmpty(event)) {
                event = if (event.endsWith(act2)) event else event + act2
            }

            var des2 = if (TextUtils.isEmpty(viewBase.F0)) "" else org.json.JSONObject(viewBase.F0).optString(type, "")

            if (!TextUtils.isEmpty(des2)) {
                des2 = if (des2.endsWith(des)) des2 else des2 + des
            }
            // An empty G0 starts a fresh object. channel, tabname and from replace any keys of the
            // same name already in it.
            val json = if (TextUtils.isEmpty(viewBase.G0)) org.json.JSONObject() else org.json.JSONObject(viewBase.G0)
            json.put("channel", "订单列表")
            json.put("tabname", tabConver(tabIndex))
            json.put("from", fromSource)

            Track.getInstance(context).trackPageEvent(activity, viewBase.D0, event, des2, json.toString())

        } catch (e: Exception) {
            // Malformed JSON in E0, F0 or G0 throws before the track call, so that event is
            // skipped and only the stack trace is printed.
            e.printStackTrace()
        }
    }

    /**
     * 唤起联系客服弹窗
     */
    private fun refreshCustomDialog() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23559, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        customDialog.ensureSwitchObj()
        customDialog.show()
    }

    /**
     * Returns the hint for the empty state (empty = true) or the footer (false); the flag only
     * changes the status label in tracking. Each call records an exposure event, so every bind of
     * these rows tracks again. The builder stays empty outside history mode when the custom dialog
     * has no services; the footer then shows a fixed line instead.
     */
    private fun buildEmptyText(empty: Boolean = false): SpannableStringBuilder {
        val result = PatchProxy.proxy(arrayOf<Any?>((if (empty) 1 else 0).toByte()), this, changeQuickRedirect, false, 23561, arrayOf<Class<*>>(java.lang.Boolean.TYPE), SpannableStringBuilder::class.java)
        if (result.isSupported) {
            return result.result as SpannableStringBuilder
        }
        val status = if (empty) "空态页" else "非空态页"
        val builder = SpannableStringBuilder()
        if (isHistoryMode) {
            context.track("historyorder_show", "历史订单曝光", trackValue().withTabIndex(tabIndex).withFrom(fromSource).toJsonString())
            // The link's click reaches onHistoryClick through the ClickableSpan from
            // createLinkText. The TextView hosting it must use LinkMovementMethod, which both
            // callers set.
            builder.append(createLinkText("查看历史订单") {
                onHistoryClick(it)
            })
        } else {
            // With no service entries, neither the prompt text nor the contact link is added.
            if (!customDialog.isServiceListEmpty()) {
                context.track("concat_show", "联系客服曝光", trackValue().withStatus(status)
                        .withTabIndex(tabIndex).withFrom(fromSource).toJsonString())
                builder.append(StyleString(context, "没有找到订单？")
                        .foregroundColor(R.color.main_hint)
                        .absoluteSizeDimen(R.dimen.text_size_info).build())
                builder.append(createLinkText("联系客服") {
                    onContactClick(status, it)
                })
            }
        }
        return builder
    }

    /**
     * Tracks the click, then opens the history page for the fragment's project. With no fragment
     * set, null is passed for both values.
     */
    private fun onHistoryClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, view), null, changeQuickRedirect, true, 23571, arrayOf<Class<*>>(OrderCenterListNewAdapter::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        context.track("historyorder_click", "历史订单点击", trackValue().withTabIndex(tabIndex).withFrom(fromSource).toJsonString())
        openHistoryPage(fragment?.projectTag, fragment?.title)
    }

    /**
     * status carries the empty or non-empty label from buildEmptyText, so the click event matches
     * the exposure event.
     */
    private fun onContactClick(status: String, view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, status, view), null, changeQuickRedirect, true, 23572, arrayOf<Class<*>>(OrderCenterListNewAdapter::class.java, String::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        context.track("concat_click", "联系客服点击", trackValue().withStatus(status)
                .withTabIndex(tabIndex).withFrom(fromSource).toJsonString())
        refreshCustomDialog()
    }

    /**
     * Wraps text in a ClickableSpan colored order_green. The span forwards the click to
     * clickListener between the instrumentation enter and exit calls.
     */
    private fun createLinkText(text: String, clickListener: View.OnClickListener): CharSequence {
        val result = PatchProxy.proxy(arrayOf<Any?>(text, clickListener), this, changeQuickRedirect, false, 23557, arrayOf<Class<*>>(String::class.java, View.OnClickListener::class.java), CharSequence::class.java)
        if (result.isSupported) {
            return result.result as CharSequence
        }
        return StyleString(context, text).clickable(object : ClickableSpan() {
            override fun onClick(widget: View) {
                NBSActionInstrumentation.onClickEventEnter(widget, this)
                clickListener.onClick(widget)
                NBSActionInstrumentation.onClickEventExit()
            }
        }).foregroundColor(R.color.order_green)
                .absoluteSizeDimen(R.dimen.text_size_info).build()
    }


    /**
     * Opens the inner orderCenter/history route with projectTag and projectTitle in the bundle.
     */
    private fun openHistoryPage(projectTag: String?, projectName: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(projectTag, projectName), this, changeQuickRedirect, false, 23558, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        val bundle = Bundle().apply {
            putString("projectTag", projectTag)
            putString("projectTitle", projectName)
        }
        URLBridge.createInnerRouter("orderCenter", "history")
                .withBundle(bundle).open(context)
    }

    /**
     * Configures the empty-state view on every bind of the empty row. The button is hidden, the
     * title gets fixed text at 15sp, and the content holds the clickable hint.
     */
    private fun initResultView(resultStatusView: ResultStatusView) {
        if (PatchProxy.proxy(arrayOf<Any?>(resultStatusView), this, changeQuickRedirect, false, 23562, arrayOf<Class<*>>(ResultStatusView::class.java), Void.TYPE).isSupported) {
            return
        }
        resultStatusView.config(Status.RESULT_NON) {
            // Without LinkMovementMethod the history or contact span in the content would not
            // receive clicks.
            contentView.movementMethod = LinkMovementMethod.getInstance()
            contentView.setLineSpacing(0f, 1.4f)
            contentView.text = buildEmptyText(true)

            buttonView.visibility = View.GONE
            titleView.run {
                text = "您还没有相关订单"
                setTextColor(this@config.context.resources.getColor(R.color.main_primary))
                textSize = 15f
            }
        }
        resultStatusView.setStatus(Status.RESULT_NON)
    }

    /**
     * Replaces the list and turns the footer back on. Nothing is notified here, so the caller must
     * trigger the RecyclerView update.
     */
    fun setOrderList(orderList: JSONArray?) {
        this.orderList = orderList
        showFooter = true
    }

    /**
     * Like setOrderList, but the footer appears only when isAll is true, so a partly loaded list
     * ends on its last card.
     */
    fun updateOrderList(jsonArray: JSONArray, isAll: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(jsonArray, (if (isAll) 1 else 0).toByte()), this, changeQuickRedirect, false, 23567, arrayOf<Class<*>>(JSONArray::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        orderList = jsonArray
        showFooter = isAll
    }

    /**
     * Removes one card row. With one card left it asks the host to reload instead of emptying the
     * list in place. orderList must be set, because a null list throws at the !! dereference.
     */
    fun removeItem(position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(position), this, changeQuickRedirect, false, 23568, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        if (orderList!!.length() == 1) {
            refreshListener?.onRefresh()
        } else {
            orderList!!.remove(position)
            // Rows after the removed one shift up by one. Rebinding them rewrites dyPostion, so
            // later delete callbacks report the new positions. Example: with 4 cards, removing
            // position 1 leaves 3, and positions 1 and 2 are rebound.
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, orderList!!.length() - position)
        }
    }

    /**
     * Routes the renderer's track events to onRenderEvent; init calls this once.
     */
    private fun bindRenderEvents() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23553, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        renderer.addTrackProcessor { id: Int, data: EventData? -> onRenderEvent(id, data) }
    }


    /**
     * Events whose e is null are ignored; otherwise id is passed to dispatchViewEvent as the act
     * code.
     */
    private fun onRenderEvent(id: Int, data: EventData?) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, id, data), null, changeQuickRedirect, true, 23570, arrayOf<Class<*>>(OrderCenterListNewAdapter::class.java, Integer.TYPE, EventData::class.java), Void.TYPE).isSupported) {
            return
        }
        data?.e?.let {
            dispatchViewEvent(id, it)
        }
    }

    /**
     * Row count is 1 when the list is null or empty (the empty row). Otherwise it is the card
     * count, plus one when showFooter is true. Example: 5 cards give 6 rows with the footer and 5
     * without.
     */
    override fun getItemCount(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23565, arrayOf<Class<*>>(), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        return if (orderList == null || orderList!!.length() == 0) 1 else if (showFooter) (orderList!!.length() + 1) else orderList!!.length()
    }

    /**
     * Card rows use the hash of the card's type string as their view type, which matches the keys
     * put in viewTypeNames. A type not among the renderer's names leads to a blank row in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(position), this, changeQuickRedirect, false, 23564, arrayOf<Class<*>>(Integer.TYPE), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        return if (orderList == null || orderList!!.length() == 0) {
            VIEW_TYPE_EMPTY
        } else {
            // Example: with 3 cards, position 3 is the footer and positions 0 to 2 read their
            // card. getItemCount only reaches position 3 when showFooter is true.
            if (position == orderList!!.length()) {
                VIEW_TYPE_NO_MORE
            } else {
                val jsonObject = orderList!!.getJSONObject(position)
                jsonObject.optString("type").hashCode()
            }
        }
    }

    /**
     * Version string of the renderer's template package.
     */
    fun getTemplateVersion(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23556, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return renderer.packageVersion
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this, changeQuickRedirect, false, 23566, arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Under a staggered grid every row is marked full span, so each card takes the whole
        // width. Any other kind of layout params is left untouched.
        val llp = holder.itemView.layoutParams
        val sglp = if (llp is StaggeredGridLayoutManager.LayoutParams) llp else null
        sglp?.isFullSpan = true
        if (holder is OrderViewHolder) {
            // dyPostion is written into the card before it is serialized, so the container's data
            // carries the row position. The delete and close handlers read a dyPostion key back
            // from cardJson for onDelete.
            val jsonObject = orderList!!.getJSONObject(position)
            jsonObject.put("dyPostion", position)

            holder.bindCard(jsonObject)

        }
        // The view type is computed again here because empty and footer rows use SimpleViewHolder,
        // which keeps no type of its own.
        if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
            val resultStatusView = holder.itemView.findViewById<View>(R.id.result_view) as ResultStatusView
            initResultView(resultStatusView)
        } else if (getItemViewType(position) == VIEW_TYPE_NO_MORE) {
            val hintView = holder.itemView.findViewById<TextView>(R.id.no_more_hint)
            hintView?.movementMethod = LinkMovementMethod.getInstance()
            val spannableStringBuilder = buildEmptyText(false)
            // An empty hint builder is replaced by a fixed line, so the footer text is not left
            // blank.
            if (spannableStringBuilder.isEmpty()) {
                spannableStringBuilder.append("说走就走，是最灿烂的自由")
            }
            hintView?.text = spannableStringBuilder
        }
    }

    /**
     * Views are inflated without a parent, so layout params are set in code.
     * StaggeredGridLayoutManager.LayoutParams are used so that onBindViewHolder can mark each row
     * full span.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result = PatchProxy.proxy(arrayOf<Any?>(parent, viewType), this, changeQuickRedirect, false, 23563, arrayOf<Class<*>>(ViewGroup::class.java, Integer.TYPE), RecyclerView.ViewHolder::class.java)
        if (result.isSupported) {
            return result.result as RecyclerView.ViewHolder
        }

        when (viewType) {
            VIEW_TYPE_NO_MORE -> {
                return SimpleViewHolder(LayoutInflater.from(context).inflate(R.layout.order_list_no_more_view, null)
                        .apply { layoutParams = StaggeredGridLayoutManager.LayoutParams(MATCH_PARENT, WRAP_CONTENT) })
            }

            VIEW_TYPE_EMPTY -> {
                // Exposure of the empty state is tracked once per holder creation, not on each
                // bind.
                context.track("empty_show", "空态页曝光", trackValue().withStatus("空态页").withTabIndex(tabIndex).withFrom(fromSource).toJsonString())
                return SimpleViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.order_list_empty_view, null).apply {
                            layoutParams = StaggeredGridLayoutManager.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        }
                )
            }

            else -> {
                // Template rows look up the hashed type in viewTypeNames. An unknown hash gets a
                // plain empty View, and since that holder is not an OrderViewHolder, nothing is
                // bound into it.
                val typeName = viewTypeNames.get(viewType)
                if (typeName != null) {
                    val convertView = renderer.createContainer(typeName)
                    // The holder copies the listener at creation. A listener set afterwards
                    // reaches only holders created after that.
                    val viewHolder = OrderViewHolder(context, convertView)
                    viewHolder.refreshListener = refreshListener
                    // The two size values from the container's own layout params are carried into
                    // staggered-grid params, so the full-span flag can be applied when the row is
                    // bound.
                    convertView.getView().layoutParams = StaggeredGridLayoutManager.LayoutParams(convertView.getLayoutParams().a, convertView.getLayoutParams().b)
                    return viewHolder
                } else {
                    return SimpleViewHolder(View(context).apply {
                        layoutParams = StaggeredGridLayoutManager.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    })
                }
            }
        }
    }


    /**
     * Holder for one template container. bindCard pushes the card JSON into the container and
     * sends the container's click events to a new ClickHandle for each click.
     */
    class OrderViewHolder(context: Context, convertView: VVContainer) : RecyclerView.ViewHolder(convertView.getView()) {

        var refreshListener: RefreshListener? = null
        var container: VVContainer = convertView
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 23608, arrayOf<Class<*>>(VVContainer::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }
        var context: Context = context
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 23609, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        fun bindCard(orderCard: JSONObject) {
            if (PatchProxy.proxy(arrayOf<Any?>(orderCard), this, changeQuickRedirect, false, 23610, arrayOf<Class<*>>(JSONObject::class.java), Void.TYPE).isSupported) {
                return
            }
            // The card is serialized at bind time, so later edits to the JSON object reach the
            // container only on the next bind.
            container.applyData(orderCard.toString())
            // The click processor is replaced on every bind and builds a ClickHandle from this
            // holder's context and listener. Its boolean result is what onClick returns to the
            // container.
            container.setClickEventProcessor(object : IClickEventProcessor {
                override fun onClick(data: EventData): Boolean {
                    val result = PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 23611, arrayOf<Class<*>>(EventData::class.java), java.lang.Boolean.TYPE)
                    if (result.isSupported) {
                        return result.result as Boolean
                    }
                    return ClickHandle(context, refreshListener).handleEvent(data)
                }
            })
        }
    }


    fun getFragment() = fragment


    /**
     * Holder that binds nothing itself; used for the empty, footer and unknown-type rows.
     */
    class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Handles one click inside a card. handleEvent loads the card state from the event, then shows
     * the extra-button popup, closes a cash card, or runs a button's jump URL or built-in action.
     * Request results go back through refreshListener.
     */
    class ClickHandle(val context: Context, var refreshListener: RefreshListener? = null) {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * handleEvent sets orderCard, cardJson and viewBase, and the dialogs, requests and popup
         * read them. cancelOrder, deleteOrder and payOrder dereference orderCard with !!, so they
         * must run after handleEvent.
         */
        var orderCard: OrderCard? = null
        var cardJson: JSONObject? = null

        var viewBase: ViewBase? = null
        /**
         * Created on first use by showButtonPopup and reused by later popups of the same handle.
         * onButtonClick dismisses it before running the button's action.
         */
        private var popupWindow: PopupWindow? = null

        /**
         * Places the popup under the anchor, or above it when the space below the anchor, less
         * 50dp, is smaller than the popup height. That height is the content height plus 50px. x
         * is the anchor's left edge minus 8dp in both cases.
         */
        private fun showPopupAt(anchorView: View?, contentView: View) {
            if (PatchProxy.proxy(arrayOf<Any?>(anchorView, contentView), this, changeQuickRedirect, false, 23582, arrayOf<Class<*>>(View::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            // Without an anchor the popup is not shown at all.
            if (anchorView == null) {
                return
            }
            val position = IntArray(2)
            val loc = IntArray(2)
            anchorView.getLocationOnScreen(loc)
            val anchorHeight = anchorView.measuredHeight

            val rootViewHeight = WindowUtils.getScreenHeight(anchorView.context)

            // measure(0, 0) uses unspecified specs, giving the content's natural height before it
            // is shown.
            contentView.measure(0, 0)
            val popHeight = contentView.measuredHeight + 50
            val anchorBottom = rootViewHeight - loc[1] - anchorHeight
            // Example: a 2000px screen with the anchor top at 1700 and height 100 leaves 200px
            // below. 150px of content gives popHeight 200. 50dp is 150px at density 3, so 200
            // minus 150 is 50, which is less than 200, and the popup opens above at y 1500.
            val isNeedOffsetToUp = anchorBottom - DimenUtils.dpToPx(context, 50f) < popHeight

            if (isNeedOffsetToUp) {
                position[0] = loc[0] - DimenUtils.dpToPx(context, 8f)
                position[1] = loc[1] - popHeight
            } else {
                position[0] = loc[0] - DimenUtils.dpToPx(context, 8f)
                position[1] = loc[1] + anchorHeight
            }

            // Picks the background variant that matches the chosen side.
            contentView.setBackgroundDrawable(if (isNeedOffsetToUp) context.getDrawable(R.drawable.order_list_center_btn_pop_bg_down) else context.getDrawable(R.drawable.order_list_center_btn_pop_bg_up))
            popupWindow?.showAtLocation(anchorView, Gravity.NO_GRAVITY, position[0], position[1])
        }

        /**
         * Sends the cancel request for orderCard with the current member id. A success without an
         * actionUrl toasts the response text and asks the host for a full reload; a success with
         * an actionUrl opens that URL instead.
         */
        private fun cancelOrder() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23579, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val bodyObj = OrderCancelReqBody().run {
                memberId = MemoryCache.Instance.memberId
                projectTag = orderCard!!.projectTag
                orderId = orderCard!!.orderId
                orderSerialId = orderCard!!.orderSerialId
                orderType = orderCard!!.orderType
                orderFlag = orderCard!!.orderFlag
                orderFrom = orderCard!!.orderFrom
                orderMemberId = orderCard!!.orderMemberId
                amount = orderCard!!.amount
                return@run this@run
            }


            // The user cannot dismiss the loading dialog; each of the four request callbacks
            // dismisses it.
            val loadingDialog = LoadingDialog(context).apply {
                setCancelable(false)
                setLoadingText(this@ClickHandle.context.getString(R.string.loading_public_default))
                show()
            }
            val mRequester = RequesterFactory.createWithResponseType(
                    WebService(OrderParameter.ORDER_CANCEL), bodyObj, OrderDeleteResBody::class.java)
            WrapperFactory.createBackgroundWrapper().sendRequest(mRequester, object : IRequestListener {
                override fun onSuccess(info: JsonResponse, requestInfo: RequestInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(info, requestInfo), this, changeQuickRedirect, false, 23587, arrayOf<Class<*>>(JsonResponse::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    val resBody = info.preParseResponseBody as OrderDeleteResBody?
                    if (resBody == null || TextUtils.isEmpty(resBody.actionUrl)) {
                        UiKit.showShortToast(info.rspDesc, context)
                        notifyRefresh()
                    } else {
                        URLBridge.createOuterRouter(resBody.actionUrl).open(context)
                    }
                    loadingDialog.dismiss()
                }

                override fun onError(error: ErrorInfo, requestInfo: RequestInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(error, requestInfo), this, changeQuickRedirect, false, 23589, arrayOf<Class<*>>(ErrorInfo::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    loadingDialog.dismiss()
                    UiKit.showShortToast(error.desc, context)
                }

                override fun onCanceled(info: CancelInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, 23590, arrayOf<Class<*>>(CancelInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    loadingDialog.dismiss()
                }

                override fun onBizError(info: JsonResponse, requestInfo: RequestInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(info, requestInfo), this, changeQuickRedirect, false, 23588, arrayOf<Class<*>>(JsonResponse::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    UiKit.showShortToast(info.rspDesc, context)
                    loadingDialog.dismiss()
                }
            })
        }

        /**
         * Same body fields as cancelOrder, sent to ORDER_DELETE. A success without an actionUrl
         * removes only this row through onDelete with the stored dyPostion, instead of reloading.
         */
        private fun deleteOrder() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23577, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val bodyObj = OrderDeleteReqBody().run {
                memberId = MemoryCache.Instance.memberId
                projectTag = orderCard!!.projectTag
                orderId = orderCard!!.orderId
                orderSerialId = orderCard!!.orderSerialId
                orderType = orderCard!!.orderType
                orderFlag = orderCard!!.orderFlag
                orderFrom = orderCard!!.orderFrom
                orderMemberId = orderCard!!.orderMemberId
                amount = orderCard!!.amount
                return@run this@run
            }

            val loadingDialog = LoadingDialog(context).apply {
                setCancelable(false)
                setLoadingText(this@ClickHandle.context.getString(R.string.loading_public_default))
                show()
            }
            val mRequester = RequesterFactory.createWithResponseType(
                    WebService(OrderParameter.ORDER_DELETE), bodyObj, OrderDeleteResBody::class.java)
            WrapperFactory.createBackgroundWrapper().sendRequest(mRequester, object : IRequestListener {
                override fun onSuccess(info: JsonResponse, requestInfo: RequestInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(info, requestInfo), this, changeQuickRedirect, false, 23591, arrayOf<Class<*>>(JsonResponse::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    val resBody = info.preParseResponseBody as OrderDeleteResBody?
                    if (resBody == null || TextUtils.isEmpty(resBody.actionUrl)) {
                        UiKit.showShortToast(info.rspDesc, context)
                        cardJson?.has("dyPostion")?.let {
                            refreshListener?.onDelete(cardJson!!.optInt("dyPostion"))
                        }
                    } else {
                        URLBridge.createOuterRouter(resBody.actionUrl).open(context)
                    }

                    loadingDialog.dismiss()
                }

                override fun onError(error: ErrorInfo, requestInfo: RequestInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(error, requestInfo), this, changeQuickRedirect, false, 23593, arrayOf<Class<*>>(ErrorInfo::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    UiKit.showShortToast(error.desc, context)
                    loadingDialog.dismiss()
                }

                override fun onCanceled(info: CancelInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, 23594, arrayOf<Class<*>>(CancelInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    loadingDialog.dismiss()
                }

                override fun onBizError(info: JsonResponse, requestInfo: RequestInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(info, requestInfo), this, changeQuickRedirect, false, 23592, arrayOf<Class<*>>(JsonResponse::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    UiKit.showShortToast(info.rspDesc, context)
                    loadingDialog.dismiss()
                }
            })
        }

        /**
         * Builds one 85dp by 32dp button titled from buttonTitle. Its click dismisses the popup
         * and runs handleButtonClick with the same JSON.
         */
        private fun createButton(info: JSONObject): TextView {
            val result = PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, 23583, arrayOf<Class<*>>(JSONObject::class.java), TextView::class.java)
            if (result.isSupported) {
                return result.result as TextView
            }
            return TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(dip(85), dip(32))
                text = info.optString("buttonTitle")
                gravity = Gravity.CENTER
                textSize = 12f
                textColor = context.resources.getColor(R.color.main_black_80)
                setOnClickListener { onButtonClick(this@ClickHandle, info, it) }
            }
        }

        /**
         * Requests payment data for orderCard, then opens the returned actionUrl with a callback.
         * The list reloads only if the callback's JSON result has resultType 0. A null response
         * body opens nothing, but the loading dialog is still dismissed.
         */
        private fun payOrder() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23580, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val bodyObj = OrderPayReqBody().apply {
                memberId = MemoryCache.Instance.memberId
                projectTag = orderCard!!.projectTag
                orderId = orderCard!!.orderId
                orderSerialId = orderCard!!.orderSerialId
                orderType = orderCard!!.orderType
                orderFlag = orderCard!!.orderFlag
                orderFrom = orderCard!!.orderFrom
                orderMemberId = orderCard!!.orderMemberId
                amount = orderCard!!.amount
            }

            val loadingDialog = LoadingDialog(context).apply {
                setCancelable(false)
                setLoadingText(this@ClickHandle.context.getString(R.string.loading_public_default))
                show()
            }
            val mRequester = RequesterFactory.createWithResponseType(
                    WebService(OrderParameter.ORDER_PAY), bodyObj, OrderPayResBody::class.java)
            WrapperFactory.createBackgroundWrapper().sendRequest(mRequester, object : IRequestListener {
                override fun onSuccess(info: JsonResponse, requestInfo: RequestInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(info, requestInfo), this, changeQuickRedirect, false, 23595, arrayOf<Class<*>>(JsonResponse::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    val resBody = info.preParseResponseBody as OrderPayResBody?
                    resBody?.let {
                        URLBridge.createOuterRouter(it.actionUrl).setCallback(object : Callback<String>() {
                            override fun onSuccess(string: String?) {
                                if (PatchProxy.proxy(arrayOf<Any?>(string), this, changeQuickRedirect, false, 23599, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                                    return
                                }
                                string?.run {
                                    try {
                                        // Example: the result {"resultType":"0"} triggers
                                        // notifyRefresh. Any other value, or no value, leaves the
                                        // list as it is.
                                        if ("0" == org.json.JSONObject(this).optString("resultType")) {
                                            notifyRefresh()
                                        }
                                    } catch (e: Throwable) {
                                        // a result that is not valid JSON is ignored
                                    }
                                }
                            }
                        }).open(context)
                    }
                    loadingDialog.dismiss()
                }

                override fun onError(error: ErrorInfo, requestInfo: RequestInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(error, requestInfo), this, changeQuickRedirect, false, 23597, arrayOf<Class<*>>(ErrorInfo::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    loadingDialog.dismiss()
                    UiKit.showShortToast(error.desc, context)
                }

                override fun onCanceled(info: CancelInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, 23598, arrayOf<Class<*>>(CancelInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    loadingDialog.dismiss()
                }

                override fun onBizError(info: JsonResponse, requestInfo: RequestInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(info, requestInfo), this, changeQuickRedirect, false, 23596, arrayOf<Class<*>>(JsonResponse::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    UiKit.showShortToast(info.rspDesc, context)
                    loadingDialog.dismiss()
                }
            })
        }

        /**
         * Closes a cash card. The body carries the member id and, for orderShoppingCard cards,
         * type 1; other cards keep the default type. Success toasts the response msg and removes
         * the row through onDelete. Errors and business errors show a fixed failure toast.
         */
        private fun closeCash() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23574, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val bodyObj = CashCloseReqBody().apply {
                memberId = MemoryCache.Instance.memberId
                if ("orderShoppingCard" == cardJson?.optString("type")) {
                    type = "1"
                }
            }
            val loadingDialog = LoadingDialog(context).apply {
                setCancelable(false)
                setLoadingText("删除中...")
                show()
            }
            val mRequester = RequesterFactory.createWithResponseType(
                    WebService(OrderParameter.CASH_CLOSE), bodyObj, CashCloseResBody::class.java)
            WrapperFactory.createBackgroundWrapper().sendRequest(mRequester, object : IRequestListener {
                override fun onSuccess(info: JsonResponse, requestInfo: RequestInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(info, requestInfo), this, changeQuickRedirect, false, 23600, arrayOf<Class<*>>(JsonResponse::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    val resBody = info.preParseResponseBody as CashCloseResBody?
                    UiKit.showShortToast(resBody?.msg, context)
                    loadingDialog.dismiss()
                    cardJson?.has("dyPostion")?.let {
                        refreshListener?.onDelete(cardJson!!.optInt("dyPostion"))
                    }
                }

                override fun onError(error: ErrorInfo, requestInfo: RequestInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(error, requestInfo), this, changeQuickRedirect, false, 23602, arrayOf<Class<*>>(ErrorInfo::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    UiKit.showShortToast("关闭失败！请重新点击关闭", context)
                    loadingDialog.dismiss()
                }

                override fun onCanceled(info: CancelInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, 23603, arrayOf<Class<*>>(CancelInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    loadingDialog.dismiss()
                }

                override fun onBizError(info: JsonResponse, requestInfo: RequestInfo) {
                    if (PatchProxy.proxy(arrayOf<Any?>(info, requestInfo), this, changeQuickRedirect, false, 23601, arrayOf<Class<*>>(JsonResponse::class.java, RequestInfo::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    UiKit.showShortToast("关闭失败！请重新点击关闭", context)
                    loadingDialog.dismiss()
                }
            })
        }

        /**
         * Confirm dialog for cancelling. Nothing is shown when context is not an Activity, and
         * only the positive button sends the request.
         */
        private fun showCancelDialog() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23578, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            (context as? Activity)?.showPrompt {
                setMessage("您确定要取消订单么？")
                setNegativeButton("放弃")
                setPositiveButton("取消订单") {
                    cancelOrder()
                }
            }?.window?.setDimAmount(0.7f)
        }

        /**
         * Confirm dialog for deleting. Title and message come from OrderOperationTip for the
         * card's project, with fixed fallbacks when either is null. context must be an Activity
         * here because of the hard cast.
         */
        private fun showDeleteDialog() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23576, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val operationInfo = OrderOperationTip.getOperationInfo(orderCard?.projectTag ?: "")
            (context as Activity).showPrompt {
                setTitle(operationInfo.title ?: "提示")
                setMessage(operationInfo.content ?: context.resources.getString(R.string.order_list_delete_hint))
                setNegativeButton("点错了")
                setPositiveButton("删除订单") {
                    deleteOrder()
                }
            }.window?.setDimAmount(0.7f)
        }

        /**
         * Shows the buttons from index 3 onward in a vertical popup; earlier entries are not added
         * here. Example: 5 entries give popup buttons for indices 3 and 4.
         */
        private fun showButtonPopup(anchor: View?, buttonList: JSONArray) {
            if (PatchProxy.proxy(arrayOf<Any?>(anchor, buttonList), this, changeQuickRedirect, false, 23581, arrayOf<Class<*>>(View::class.java, JSONArray::class.java), Void.TYPE).isSupported) {
                return
            }
            if (popupWindow == null) {
                // With a background drawable, focusable and outside-touchable set, a touch outside
                // closes the popup, and its dismiss listener runs onPopupDismiss.
                popupWindow = PopupWindow(WRAP_CONTENT, WRAP_CONTENT).apply {
                    setBackgroundDrawable(BitmapDrawable())
                    isOutsideTouchable = true
                    isFocusable = true
                    setOnDismissListener { onPopupDismiss() }
                }
            }
            val rootView = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
            }
            for (i in 3..buttonList.length() - 1) {
                val buttonInfo = buttonList.getJSONObject(i)
                val button = createButton(buttonInfo)
                // The popup overrides createButton's text color and removes its background; the
                // title is set again from the same buttonTitle.
                button.textColor = context.resources.getColor(R.color.main_secondary)
                button.text = buttonInfo.optString("buttonTitle")
                button.background = null
                rootView.addView(button)
            }
            popupWindow?.contentView = rootView
            showPopupAt(anchor, rootView)
        }

        /**
         * Takes the handle explicitly, closes its popup if one exists, then runs the button's
         * action.
         */
        private fun onButtonClick(handle: ClickHandle, obj: JSONObject, view: View) {
            if (PatchProxy.proxy(arrayOf<Any?>(handle, obj, view), null, changeQuickRedirect, true, 23586, arrayOf<Class<*>>(ClickHandle::class.java, JSONObject::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            handle.popupWindow?.dismiss()
            handle.handleButtonClick(obj)
        }

        /**
         * When the popup closes, the view returned by s(10041) on viewBase is collapsed if it is a
         * FoldLayout. With no viewBase, nothing happens.
         */
        private fun onPopupDismiss() {
            if (PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 23585, arrayOf<Class<*>>(ClickHandle::class.java), Void.TYPE).isSupported) {
                return
            }
            viewBase?.run {
                val moreButton = viewBase!!.s(10041)
                if (moreButton is FoldLayout) {
                    moreButton.collapse()
                }
            }
        }

        /**
         * Returns false only for a null button. actionType 1 first flags RefreshRegister for a
         * later refresh. A non-empty buttonJumpUrl is then opened, and only when it is empty does
         * buttonType choose the delete dialog, the cancel dialog or payment.
         */
        fun handleButtonClick(buttonInfo: JSONObject?): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(buttonInfo), this, changeQuickRedirect, false, 23575, arrayOf<Class<*>>(JSONObject::class.java), java.lang.Boolean.TYPE)
            if (result.isSupported) {
                return result.result as Boolean
            }
            return if (buttonInfo == null) {
                false
            } else {
                if ("1" == buttonInfo.optString("actionType")) {
                    RefreshRegister.getInstance().markForRefresh()
                }
                val jumpUrl = buttonInfo.optString("buttonJumpUrl", "")
                if (!TextUtils.isEmpty(jumpUrl)) {
                    URLBridge.createOuterRouter(jumpUrl).open(context)
                } else {
                    // opt gives null when buttonType is absent. Values other than the
                    // three below do nothing but still return true.
                    val value = buttonInfo.opt("buttonType")
                    when (value) {
                        "shanchu" -> {
                            showDeleteDialog()
                        }

                        "quxiao" -> {
                            showCancelDialog()
                        }

                        "zhifu" -> {
                            payOrder()
                        }
                    }
                }
                true
            }
        }

        /**
         * Entry point for container clicks. It first stores the clicked view, its card JSON and
         * that JSON parsed as OrderCard, which later dialogs and requests read. It then checks W:
         * gengduo opens the popup, activitiesCloseClick closes a cash card, any other non-empty W
         * is handled as a button, and an empty W only flags a refresh.
         */
        fun handleEvent(data: EventData): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 23573, arrayOf<Class<*>>(EventData::class.java), java.lang.Boolean.TYPE)
            if (result.isSupported) {
                return result.result as Boolean
            }
            viewBase = data.e
            cardJson = data.e.q0().d() as JSONObject?
            orderCard = JsonHelper.getInstance().fromJson(data.e.q0().d().toString(), OrderCard::class.java)
            // gengduo returns true even when d0 is not a JSONArray and no popup opens.
            if ("gengduo" == viewBase?.W) {
                val actionData = data.e.d0()
                val buttonList = if (actionData is JSONArray) actionData else null
                buttonList?.let {
                    showButtonPopup(data.h, buttonList)
                }
                return true
            } else if ("activitiesCloseClick" == viewBase!!.W) {
                closeCash()
                return true
            } else if (!TextUtils.isEmpty(data.e.W)) {
                val json = data.e.d0()
                val buttoInfo = if (json is JSONObject) json else null
                return handleButtonClick(buttoInfo)
            } else {
                // With an empty W, s0 is checked only for actionType 1, and the click is reported
                // as unhandled.
                val buttonJson = data.e.s0()
                val buttoInfo = if (buttonJson is JSONObject) buttonJson
                else null
                if ("1" == buttoInfo?.optString("actionType")) {
                    RefreshRegister.getInstance().markForRefresh()
                }
            }
            return false
        }

        /**
         * Asks the host for a full reload; does nothing when no listener is set.
         */
        fun notifyRefresh() {
            if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 23584, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            refreshListener?.onRefresh()
        }
    }

    /**
     * Only the history link reads the fragment, for its project tag and title.
     */
    fun setFragment(fragment: OrderCenterListFragment?) {
        this.fragment = fragment
    }

    /**
     * Call this before holders are created, because each OrderViewHolder copies the listener once
     * in onCreateViewHolder.
     */
    fun setRefreshListener(refreshListener: RefreshListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(refreshListener), this, changeQuickRedirect, false, 23560, arrayOf<Class<*>>(RefreshListener::class.java), Void.TYPE).isSupported) {
            return
        }
        this.refreshListener = refreshListener
    }

    /**
     * Used only in tracking payloads; changing it does not rebind any rows.
     */
    fun setTabIndex(tabIndex: Int) {
        this.tabIndex = tabIndex
    }
}
