/*
 * Binds order cards in a RecyclerView, with an icon, titles, trip rows, price, status, an optional
 * payment countdown and a row of action buttons per card, and reports exposure and click events
 * through the OrderTrack helpers. Callers set the order list and the context fields (tab, from,
 * phone-search mode, access text) before binding. A full bind rebuilds every child view, because
 * holders are recycled. A main-looper Handler ticks every 500 ms and asks the
 * HeaderAndFooterWrapper to rebind each position in countDownPositions with the "count_down"
 * payload, which the payload overload turns into a countdown-text update only. Button clicks open
 * a URL, go to a shared inner route with a bundle, or fall back to OrderRoute, and pauseCountDown
 * and resumeCountDown stop and restart the tick loop.
 */
package com.qualerel.android.module.fendarel.lab

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qualerel.android.R
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.homepage.view.cards.recommend.items.DiscountCountdownUtil
import com.qualerel.android.module.fendarel.OrderRoute
import com.qualerel.android.module.fendarel.RefreshRegister
import com.qualerel.android.module.fendarel.adapter.HeaderAndFooterWrapper
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject
import com.qualerel.imageloader.ImageLoader
import com.qualerel.urlroute.URLBridge
import com.qualerel.utils.ListUtils
import com.qualerel.utils.LogCat
import com.qualerel.utils.date.DateGetter
import com.qualerel.utils.date.DateTimeUtils
import com.qualerel.utils.string.StringBoolean
import com.qualerel.utils.string.StringConversionUtil
import com.qualerel.utils.ui.DimenUtils
import com.qualerel.utils.ui.UiKit
import com.qualerel.utils.ui.WindowUtils

import java.util.ArrayList

import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

class OrderCenterCardListAdapter(val mContext: Context) :
    RecyclerView.Adapter<OrderCenterCardListAdapter.OrderViewHolder>(),
    ViewExtend, OrderTrack {

    /**
     * Null until setOrders is called; getItemCount then reports 0, so no row is bound and the `!!`
     * in onBindViewHolder is not reached.
     */
    private var orders: ArrayList<OrderCombObject>? = null
    /**
     * from and tab are only copied into the payload of the normal (non phone-search) tracking
     * events.
     */
    private var from: String = ""
    private var tab: Int = 0
    /**
     * When true, card exposure and click use trackPhoneSearch with order id, project and status
     * only, without tab index or source; button events use track in both modes.
     */
    private var phoneSearch: Boolean = false
    /**
     * Text toasted when a card without jumpUrl is tapped; null or empty means the tap does nothing
     * beyond tracking.
     */
    private var accessText: String? = null

    // 倒计时刷新时通过它 notifyItemChanged(position, payload)
    private var headerAndFooterWrapper: HeaderAndFooterWrapper? = null
    /**
     * Created on the first "More" tap and reused afterwards; only its content view is replaced on
     * each show.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Adapter positions whose rows currently show a live countdown; addCountDownPosition keeps it
     * free of duplicates, and it is emptied whenever the list is replaced.
     */
    private val countDownPositions = ArrayList<Int>()
    /**
     * Starts true, matching the tick scheduled in init; pauseCountDown clears it and
     * resumeCountDown sets it again.
     */
    private var countDownActive: Boolean = true

    /* ---------- Adapter API ---------- */

    override fun getItemCount(): Int = orders?.size ?: 0

    /**
     * Stores the list reference and drops every tracked countdown position, since those refer to
     * the old list; no change notification is sent here.
     */
    fun setOrders(orders: ArrayList<OrderCombObject>) {
        this.orders = orders
        clearCountDownPositions()
    }

    fun setTab(tab: Int) {
        this.tab = tab
    }

    fun setFrom(from: String) {
        this.from = from
    }

    fun setPhoneSearch(phoneSearch: Boolean) {
        this.phoneSearch = phoneSearch
    }

    fun setAccessText(accessText: String?) {
        this.accessText = accessText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        // Inflated with attachToRoot false so that RecyclerView attaches the item itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.order_center_card_item, parent, false)
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // Full bind runs tracking and then each card region in turn; every region resets its own
        // visibility, so nothing carries over from a recycled row.
        val order = orders!![position]

        // 曝光埋点
        if (phoneSearch) {
            trackPhoneSearch(
                mContext, "order_show", "订单卡片曝光",
                trackValue().withOrderId(order.orderSerialId)
                    .withProjectName(order.projectTag)
                    .withStatus(order.orderStatus)
                    .toJsonString()
            )
        } else {
            track(
                mContext, "order_show", "订单卡片曝光",
                trackValue().withOrderId(order.orderSerialId)
                    .withProjectName(order.projectTag)
                    .withStatus(order.orderStatus)
                    .withTabIndex(tab)
                    .withFrom(from)
                    .toJsonString()
            )
        }

        // R.drawable.icon_default_order is passed as the fallback image for this slot.
        ImageLoader.getInstance().displayImage(
            order.iconUrl,
            holder.projectIcon,
            R.drawable.icon_default_order
        )

        holder.buyTime.run {
            visibility = if (TextUtils.isEmpty(order.timeShow)) View.GONE else View.VISIBLE
            text = order.timeShow
        }

        // Must run on every full bind, so that a recycled row either gets a countdown or is
        // removed from countDownPositions.
        bindCountDown(holder, order, position)

        holder.orderPrice.run {
            text = order.amount
            colorByState(this, order.isInvalidOrder, R.color.main_secondary)
        }

        holder.orderStatus.run {
            text = order.orderStatus
            // Invalid orders use disable_color; otherwise orderStatusColor arrives without '#' and
            // is prefixed here, so "FF6600" becomes "#FF6600", with main_primary passed as the
            // fallback value.
            textColor = if (StringBoolean.isTrue(order.isInvalidOrder))
                resources.getColor(R.color.disable_color)
            else StringConversionUtil.parseColor(
                "#${order.orderStatusColor}",
                resources.getColor(com.qualerel.android.module.fendarel.R.color.main_primary)
            )
        }

        // 绑定可复用内容
        bindCardContent(holder, order)

        // buttonInfoList is passed straight through; bindButtons hides the whole button bar when
        // it is empty.
        val buttons = order.buttonInfoList
        bindButtons(holder.btnContainer, order, buttons)

        // The listener captures the order from this bind, so a recycled holder opens the order it
        // was last bound to.
        holder.orderCard.setOnClickListener { view ->
            if (phoneSearch) {
                trackPhoneSearch(
                    mContext, "order_click", "订单卡片点击",
                    trackValue().withOrderId(order.orderSerialId)
                        .withProjectName(order.projectTag)
                        .withStatus(order.orderStatus)
                        .toJsonString()
                )
            } else {
                track(
                    mContext, "order_click", "订单卡片点击",
                    trackValue().withOrderId(order.orderSerialId)
                        .withProjectName(order.projectTag)
                        .withStatus(order.orderStatus)
                        .withTabIndex(tab)
                        .withFrom(from)
                        .toJsonString()
                )
            }
            // Navigation wins over the toast. A non-empty jumpUrl routes to orderCenter/orderJump
            // with the ids, project tag and URL in a Bundle, and only otherwise is accessText
            // shown.
            if (!TextUtils.isEmpty(order.jumpUrl)) {
                Bundle().apply {
                    putString("orderId", order.orderId)
                    putString("orderSerialId", order.orderSerialId)
                    putString("projectTag", order.projectTag)
                    putString("jumpUrl", order.jumpUrl)
                }.run {
                    URLBridge.createInnerRouter(
                        "orderCenter",
                        "orderJump"
                    ).withBundle(this).open(mContext)
                }
            } else if (!TextUtils.isEmpty(accessText)) {
                UiKit.showShortToast(accessText!!, mContext)
            }
        }
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a normal rebind. Any payload (the handler only sends
        // "count_down") refreshes the countdown text only and leaves the rest of the row
        // untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            orders?.let {
                // Any exception from the countdown update, for example a position beyond a list
                // that shrank between the tick and the bind, is caught and discarded, so a tick
                // does not crash the list.
                kotlin.runCatching {
                    updateCountDown(holder, orders!![position], position)
                }
            }
        }
    }

    /* ---------- ViewHolder ---------- */

    class OrderViewHolder(var convertView: View) : RecyclerView.ViewHolder(convertView) {
        /**
         * Views are looked up once per holder and reused for every order bound to it.
         */
        var projectIcon: ImageView = itemView.findViewById(R.id.project_icon)
        var tripTitles: LinearLayout = itemView.findViewById(R.id.trip_titles)
        var orderDesc1: TextView = itemView.findViewById(R.id.order_desc1)
        var orderDesc2: TextView = itemView.findViewById(R.id.order_desc2)
        var tripContent: LinearLayout = itemView.findViewById(R.id.trip_content)
        var tripTip: TextView = itemView.findViewById(R.id.trip_tip)
        var orderPrice: TextView = itemView.findViewById(R.id.order_price)
        var orderStatus: TextView = itemView.findViewById(R.id.order_status)
        var buyTime: TextView = itemView.findViewById(R.id.buy_time)
        var countDownView: TextView = itemView.findViewById(R.id.count_down_view)
        var btnContainer: LinearLayout = itemView.findViewById(R.id.btn_container)
        var marginArea: View = itemView.findViewById(R.id.margin_area)
        var orderCard: ViewGroup = itemView.findViewById(R.id.order_card)
    }

    /* ---------- 内容绑定（可复用） ---------- */

    private fun bindCardContent(viewHolder: OrderViewHolder, order: OrderCombObject) {
        // title
        viewHolder.tripTitles.removeAllViews()
        // Both dynamic containers are cleared first because a recycled holder still holds the
        // previous order's title and trip views; the tip stays hidden until the overflow check
        // below shows it.
        viewHolder.tripContent.removeAllViews()
        viewHolder.tripTip.visibility = View.GONE

        // Adds one bold TextView per title, each up to two lines. When the order has a dotColor,
        // the first title becomes a single line with a leading dot, and invalid orders ("1") use a
        // fixed color for that dot.
        order.titleList
            ?.forEachIndexed { index: Int, s: String ->
                val tvTitle = TextView(mContext).apply {
                    text = s
                    textSize = 14f
                    gravity = Gravity.CENTER_VERTICAL
                    colorByState(
                        this,
                        order.isInvalidOrder,
                        com.qualerel.android.module.fendarel.R.color.main_primary
                    )
                    ellipsize = TextUtils.TruncateAt.END
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    maxLines = 2
                    if (!TextUtils.isEmpty(order.dotColor) && index == 0) {
                        maxLines = 1
                        compoundDrawablePadding = dip(6)
                        setLeftDot(
                            this,
                            if (order.isInvalidOrder == "1") "#ffbfbfbf" else order.dotColor
                        )
                    }
                }
                (viewHolder.tripTitles as? ViewGroup)?.addView(tvTitle)
            }

        // desc1 / desc2
        with(viewHolder.orderDesc1) {
            text = order.firstDesc
            colorByState(this, order.isInvalidOrder, com.qualerel.android.module.fendarel.R.color.main_hint)
            visibility = if (TextUtils.isEmpty(order.firstDesc)) View.GONE else View.VISIBLE
        }

        with(viewHolder.orderDesc2) {
            text = order.scendDesc
            colorByState(this, order.isInvalidOrder, com.qualerel.android.module.fendarel.R.color.main_hint)
            visibility = if (TextUtils.isEmpty(order.scendDesc)) View.GONE else View.VISIBLE
        }

        // showCount defaults to 4 and one slot is held back, so at most showCount - 1 trip rows
        // are inflated: 3 rows when showCount is null, 1 row when it is 2.
        val showCount = order.showCount?.toInt() ?: 4
        order.titleInfoList
            ?.take(showCount - 1)
            ?.forEach { info: OrderCombObject.TripInfo ->
                val itemView =
                    LayoutInflater.from(mContext)
                        .inflate(
                            R.layout.order_center_item_trip_item,
                            viewHolder.tripContent,
                            false
                        )
                itemView.findViewById<TextView>(R.id.order_title).run {
                    text = info.title
                    colorByState(
                        this,
                        order.isInvalidOrder,
                        com.qualerel.android.module.fendarel.R.color.main_primary
                    )
                    // A trip row's title gets a dot and a single line only when that row has its
                    // own dotColor.
                    if (!TextUtils.isEmpty(info.dotColor)) {
                        maxLines = 1
                        compoundDrawablePadding = dip(6)
                        setLeftDot(
                            this,
                            if (order.isInvalidOrder == "1") "#ffbfbfbf" else info.dotColor
                        )
                    }
                }


                itemView.findViewById<TextView>(R.id.order_desc1).run {
                    text = info.subTitle
                    colorByState(
                        this,
                        order.isInvalidOrder,
                        com.qualerel.android.module.fendarel.R.color.main_hint
                    )
                    // visiableByContent receives the text just set, so the line's visibility
                    // follows the same field.
                    visiableByContent(this, info.subTitle)
                }
                itemView.findViewById<TextView>(R.id.order_desc2).run {
                    text = info.scendDesc
                    colorByState(
                        this,
                        order.isInvalidOrder,
                        com.qualerel.android.module.fendarel.R.color.main_hint
                    )
                    visiableByContent(this, info.scendDesc)

                }
                viewHolder.tripContent.addView(itemView)
            }
        // The tip appears only when rows were cut off and showTip is non-empty; for example, 5
        // trip infos with showCount 4 show 3 rows plus the tip.
        if ((order.titleInfoList?.size ?: 0) > showCount - 1 && order.showTip?.isNotEmpty() == true) {
            viewHolder.tripTip.run {
                visibility = View.VISIBLE
                text = order.showTip
            }
        }
        // The spacer under the descriptions stays visible when at least one of firstDesc or
        // scendDesc has text.
        if (TextUtils.isEmpty(order.firstDesc) && TextUtils.isEmpty(order.scendDesc)) {
            viewHolder.marginArea.visibility = View.GONE
        } else {
            viewHolder.marginArea.visibility = View.VISIBLE
        }
        viewHolder.tripContent.visibility = if (ListUtils.isEmpty(order.titleInfoList)) View.GONE else View.VISIBLE
    }

    /* ---------- 底部按钮 ---------- */

    private fun bindButtons(
        btnContainer: LinearLayout,
        order: OrderCombObject,
        buttons: List<OrderCombObject.ButtonInfo>
    ) {
        // Cleared on every bind. Visibility is set on the container's parent, so the whole button
        // bar disappears for orders without buttons, and that parent must be a ViewGroup for the
        // cast.
        btnContainer.removeAllViews()
        val parent = btnContainer.parent as ViewGroup
        if (ListUtils.isEmpty(buttons)) {
            parent.visibility = View.GONE
            return
        }
        parent.visibility = View.VISIBLE
        // Up to MAX_VISIBLE_BUTTONS are laid out inline. Beyond that, the last three stay inline
        // and all earlier ones go behind "More": 6 buttons give subList(0, 3) in the popup and
        // indices 3..5 inline, so the bar holds four equal-weight slots.
        if (buttons.size <= MAX_VISIBLE_BUTTONS) {
            buttons.forEach { btn -> btnContainer.addView(createButtonView(this, order, btn)) }
        } else {
            btnContainer.addView(
                createMoreButton(
                    this,
                    order,
                    buttons.subList(0, buttons.size - 3)
                )
            )
            for (i in (buttons.size - 3) until buttons.size) {
                btnContainer.addView(createButtonView(this, order, buttons[i]))
            }
        }
    }

    private fun createMoreButton(
        adapter: OrderCenterCardListAdapter,
        order: OrderCombObject,
        buttons: List<OrderCombObject.ButtonInfo>
    ): View {
        // The FrameLayout takes the weighted slot in the button row, so "More" gets the same width
        // as a regular button.
        val wrapper = FrameLayout(adapter.mContext)
        wrapper.layoutParams = LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.MATCH_PARENT, 1f
        )
        val btn: TextView = TextView(adapter.mContext).apply {
            text = "更多"
            textSize = 12f
            textColor = resources.getColor(com.qualerel.android.module.fendarel.R.color.main_primary)
            setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.order_center_icon_arrow_down_pop, 0
            )
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1f
            ).apply {
                leftMargin = dip(4)
                rightMargin = dip(4)
            }
            // The button TextView itself is passed as the anchor, so the popup is placed relative
            // to it.
            setOnClickListener { v -> adapter.showButtonPopup(this, order, buttons) }
        }
        wrapper.addView(btn)
        return wrapper
    }

    private fun createButtonView(
        adapter: OrderCenterCardListAdapter,
        order: OrderCombObject,
        btn: OrderCombObject.ButtonInfo
    ): View {
        // Exposure is tracked every time the view is built, that is, on every full bind of the
        // row, not once per order.
        adapter.track(
            adapter.mContext, "button_show", "按钮曝光",
            adapter.trackValue().withOrderId(order.orderSerialId)
                .withProjectName(order.projectTag)
                .withButtonType(btn.buttonTitle)
                .withStatus(order.orderStatus)
                .withTabIndex(adapter.tab)
                .withFrom(adapter.from)
                .toJsonString()
        )
        return TextView(adapter.mContext).apply {
            text = btn.buttonTitle
            textSize = 12f
            adapter.styleByType(this, btn.buttonColor)
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1f
            ).apply {
                leftMargin = dip(4)
                rightMargin = dip(4)
            }
            // handleButtonAction is the same routing that popup entries use.
            setOnClickListener { v -> adapter.handleButtonAction(order, btn) }
        }
    }

    private fun showButtonPopup(
        anchor: View,
        order: OrderCombObject,
        buttons: List<OrderCombObject.ButtonInfo>
    ) {
        if (order.extendOrderType == "1") {
        }
        // Built lazily once. The non-null background, outside-touchable and focusable settings let
        // it close on a touch outside or on back.
        if (popupWindow == null) {
            popupWindow = PopupWindow(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setBackgroundDrawable(BitmapDrawable())
                isOutsideTouchable = true
                isFocusable = true
                setOnDismissListener { }
            }
        }
        val contentView: LinearLayout = LinearLayout(mContext).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        // Iterates from the last button down to the first, so the popup lists the hidden buttons
        // in reverse, with the last of the sublist on top.
        for (index in ListUtils.getSize(buttons) - 1 downTo 0) {
            val btn = buttons[index]
            // Popup entries use main_secondary and no background, overriding the main_primary
            // color set in createPopupButton.
            val button = createPopupButton(order, btn).apply {
                setTextColor(mContext.resources.getColor(R.color.main_secondary))
                text = btn.buttonTitle
                background = null
            }
            contentView.addView(button)
        }
        popupWindow?.contentView = contentView
        showPopup(anchor, contentView)
    }

    private fun createPopupButton(
        order: OrderCombObject,
        btn: OrderCombObject.ButtonInfo
    ): TextView {
        // Exposure is tracked each time the popup is opened, once per entry.
        track(
            mContext, "button_show", "按钮曝光",
            trackValue().withOrderId(order.orderSerialId)
                .withProjectName(order.projectTag)
                .withButtonType(btn.buttonTitle)
                .withStatus(order.orderStatus)
                .withTabIndex(tab)
                .withFrom(from)
                .toJsonString()
        )
        return TextView(mContext).apply {
            layoutParams = LinearLayout.LayoutParams(context.dip(85), context.dip(32))
            text = btn.buttonTitle
            gravity = Gravity.CENTER
            textSize = 12f
            textColor = mContext.resources.getColor(com.qualerel.android.module.fendarel.R.color.main_primary)
            // Clicks go through the companion helper, which dismisses the popup before routing.
            setOnClickListener { v -> onPopupButtonClicked(this@OrderCenterCardListAdapter, order, btn, v) }
        }
    }

    private fun showPopup(anchorView: View, contentView: View) {
        val location = IntArray(2)
        val xy = IntArray(2)
        // The anchor's on-screen coordinates become the popup offsets, with x shifted 9 px left in
        // both placements.
        anchorView.getLocationOnScreen(xy)
        val anchorHeight = anchorView.measuredHeight
        val screenHeight = WindowUtils.getScreenHeight(anchorView.context)
        // Measuring with 0, 0 (an unspecified spec) gives the content's natural height before it
        // is shown, and 29 px is added to it.
        contentView.measure(0, 0)
        val popupHeight = contentView.measuredHeight + 29
        // Space below the anchor excludes a 50 dp bottom margin. With a 2000 px screen, anchor top
        // 1700, height 120 and 50 dp = 150 px, 30 px remain, so a 300 px popup opens above at y =
        // 1400; otherwise it opens two thirds of the way down the anchor.
        val bottomHeight = screenHeight - xy[1] - anchorHeight - DimenUtils.dpToPx(mContext, 50F)
        if (bottomHeight < popupHeight) {
            location[0] = xy[0] - 9
            location[1] = xy[1] - popupHeight
        } else {
            location[0] = xy[0] - 9
            location[1] = xy[1] + anchorHeight * 2 / 3
        }
        // The background is set on each show because contentView is a new view every time.
        contentView.backgroundDrawable = mContext.getDrawable(R.drawable.order_center_bg_pop)
        popupWindow?.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1])
    }

    /* ---------- 倒计时 ---------- */

    private fun addCountDownPosition(position: Int) {
        // The contains check keeps one entry per position, even though every full bind of a live
        // row calls this.
        if (!countDownPositions.contains(position)) {
            countDownPositions.add(position)
        }
    }

    fun clearCountDownPositions() {
        countDownPositions.clear()
    }

    /**
     * Each call starts a tick that reschedules itself, which is why resumeCountDown calls it only
     * after pauseCountDown has removed pending messages.
     */
    fun refreshCountDown() {
        countDownHandler.sendEmptyMessage(MSG_COUNT_DOWN)
    }

    /**
     * 500 ms between ticks, so the seconds display is refreshed twice per second.
     */
    fun scheduleCountDown() {
        countDownHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 500)
    }

    /**
     * Does nothing while running, including on a fresh adapter whose init already started the
     * loop.
     */
    fun resumeCountDown() {
        if (countDownActive) return
        countDownActive = true
        refreshCountDown()
    }

    /**
     * Removing all callbacks and messages stops the loop; ticks start again only through
     * resumeCountDown or refreshCountDown.
     */
    fun pauseCountDown() {
        countDownActive = false
        countDownHandler.removeCallbacksAndMessages(null)
    }

    private val countDownHandler =
        object : Handler(Looper.getMainLooper()) {
            // Ticks only while active, and the next tick is scheduled only after this one has
            // posted its updates, so pausing breaks the chain. Without a wrapper set, no row is
            // refreshed, but the loop keeps running.
            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_COUNT_DOWN && countDownActive) {
                    countDownPositions.forEach {
                        headerAndFooterWrapper?.notifyItemChanged(it, "count_down")
                    }
                    scheduleCountDown()
                }
            }
        }

    /**
     * The tick loop starts as soon as the adapter is constructed.
     */
    init {
        scheduleCountDown()
    }

    private fun bindCountDown(holder: OrderViewHolder, order: OrderCombObject, position: Int) {
        // A missing or empty latestPayTime, or one less than a second away, hides the countdown
        // and stops ticking that position. Otherwise the text is set now and the position is
        // registered for later ticks.
        order.latestPayTime?.takeIf { it.isNotEmpty() }?.let { time ->
            var delta = DateTimeUtils.parseDateTime(time).time - DateGetter.getInstance().currentTime
            if (delta < 1000) {
                holder.countDownView.visibility = View.GONE
                countDownPositions.remove(position)
            } else {
                updateCountDown(holder, order, position)
                addCountDownPosition(position)
            }
        } ?: run {
            holder.countDownView.visibility = View.GONE
            countDownPositions.remove(position)
        }
    }

    private fun updateCountDown(holder: OrderViewHolder, order: OrderCombObject, position: Int) {
        // Runs on each tick as well as on a full bind, so a row drops itself from
        // countDownPositions once less than a second remains.
        val payEnd = DateTimeUtils.parseDateTime(order.latestPayTime).time
        val now = DateGetter.getInstance().currentTime
        val delta = payEnd - now
        if (delta < 1000) {
            holder.countDownView.visibility = View.GONE
            countDownPositions.remove(position)
            LogCat.e("OrderCenterCardListAdapter", "countDownPositions size : ${countDownPositions.size}")
        } else {
            holder.countDownView.visibility = View.VISIBLE
            // Shows only minutes and seconds, with minutes taken modulo 60. 125,400 ms gives sec
            // 125, mm 2, ss 5 and "倒计时02:05"; 3,725 s also shows 02:05 because hours are not
            // displayed.
            val sec = delta / 1000
            val mm = (sec / 60) % 60
            val ss = sec % 60
            holder.countDownView.text =
                "倒计时${DiscountCountdownUtil.formatTwoDigits(mm)}:${DiscountCountdownUtil.formatTwoDigits(ss)}"
        }
    }

    /* ---------- 事件埋点 ---------- */

    private fun handleButtonAction(
        order: OrderCombObject,
        btn: OrderCombObject.ButtonInfo
    ) {
        // Click tracking runs before any action.
        track(
            mContext, "button_click", "按钮点击",
            trackValue().withOrderId(order.orderSerialId)
                .withProjectName(order.projectTag)
                .withButtonType(btn.buttonTitle)
                .withStatus(order.orderStatus)
                .withTabIndex(tab)
                .withFrom(from)
                .toJsonString()
        )
        // actionType "1" marks the list for refresh through RefreshRegister before routing.
        if ("1" == btn.actionType) {
            RefreshRegister.getInstance().markForRefresh()
        }
        when {
            // A button jumpUrl opens through the outer router first. Otherwise a non-empty btnType
            // sends the whole order, operExtendData and the type to orderCenter/commonOperation.
            // Otherwise OrderRoute handles buttonType, which needs mContext to be a BaseActivity.
            !TextUtils.isEmpty(btn.jumpUrl) -> {
                URLBridge.createOuterRouter(btn.jumpUrl).open(mContext)
            }

            !TextUtils.isEmpty(btn.btnType) -> {
                Bundle().apply {
                    putSerializable("data", order)
                    putSerializable(
                        "operExtendData",
                        btn.operExtendData
                    )
                    putString("buttonType", btn.btnType)
                }.run {
                    URLBridge.createInnerRouter(
                        "orderCenter",
                        "commonOperation"
                    ).withBundle(this).open(mContext)
                }
            }

            else -> OrderRoute.getInstance().route(
                btn.buttonType,
                mContext as BaseActivity,
                order
            )
        }
    }

    companion object {
        /**
         * Number of buttons shown inline before the rest overflow into "More".
         */
        private const val MAX_VISIBLE_BUTTONS = 4
        /**
         * The message `what` that handleMessage checks to recognise a tick.
         */
        private const val MSG_COUNT_DOWN = 99

        private fun onPopupButtonClicked(
            adapter: OrderCenterCardListAdapter,
            order: OrderCombObject,
            btn: OrderCombObject.ButtonInfo,
            v: View
        ) {
            // The popup is dismissed first, so it is closed before navigation opens.
            adapter.popupWindow?.dismiss()
            adapter.handleButtonAction(order, btn)
        }
    }

    /**
     * Must be set for countdown ticks to reach the list; ticks notify through this wrapper using
     * positions as recorded by this adapter.
     */
    fun setHeaderAndFooterWrapper(headerAndFooterWrapper: HeaderAndFooterWrapper) {
        this.headerAndFooterWrapper = headerAndFooterWrapper
    }
}
