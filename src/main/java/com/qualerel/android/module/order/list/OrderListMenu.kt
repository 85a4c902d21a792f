/*
 * Builds the order-list toolbar from three buttons: search, filter, and a "more" button whose
 * drop-down content VVRenderer renders from the "orderMoreDialog" template. bindViews has to run
 * first, because it looks up the lateinit buttons and wires their clicks, and setFilter and
 * updateFilterIcon both touch menuFilter. The host passes in a MenuHandle and a filter. The
 * MenuHandle's tab and from values go into the tracking payloads built here, and the filter button
 * shows the filter. Show and click events from rendered templates come back through the renderer's
 * track processor, and sendViewTrack turns them into page events.
 */
package com.qualerel.android.module.order.list

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.qualerel.android.module.order.R
import com.qualerel.dialog.showAlert
import com.qualerel.track.Track
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.core.action.call.Callback
import com.qualerel.utils.ui.DimenUtils
import com.qualerel.vvupdate.VVRenderer
import com.qualerel.vvupdate.interfaces.IClickEventProcessor
import org.json.JSONObject

/**
 * 我的订单-菜单
 */
@NBSInstrumented
class OrderListMenu(val context: Context) : OrderTrack {
    private lateinit var searchButton: ImageView
    private lateinit var menuFilter: ImageView
    private lateinit var menuMore: ImageView
    /**
     * The constructor casts context to Activity, so this class has to be created with an Activity
     * context.
     */
    private val renderer = VVRenderer(context as Activity, "1004")
    /**
     * The window is created on the first "more" tap and then reused, and only its content view is
     * replaced on each show.
     */
    private var popupWindow: PopupWindow? = null
    private var filter: OrderCenterListFilter? = null // 筛选弹窗还需要这里持有
    private var menuHandle: MenuHandle? = null

    /**
     * Called from bindViews, so the exposure event fires once at bind time. If setMenuHandle has
     * not been called yet, it sends tab 0 and an empty from.
     */
    private fun initMoreButton() {
        context.track("more_show", "更多曝光", trackValue()
            .withTabIndex(menuHandle?.tab ?: 0)
            .withFrom(menuHandle?.from ?: "")
            .toJsonString())
        menuMore.setOnClickListener {
            context.track("more_click", "更多点击", trackValue()
                .withTabIndex(menuHandle?.tab ?: 0)
                .withFrom(menuHandle?.from ?: "")
                .toJsonString())
            showMorePopup(it)
        }
    }

    /**
     * Each call renders a new template container into a new layout, while the window and its
     * outside-touch and focus settings are kept from the first call.
     */
    private fun showMorePopup(anchor: View) {
        if (popupWindow == null) {
            val window = PopupWindow(
                ViewGroup.LayoutParams.WRAP_CONTENT,  // 宽度
                ViewGroup.LayoutParams.WRAP_CONTENT   // 高度
            )
            window.setBackgroundDrawable(BitmapDrawable()) // 设置背景或透明背景
            window.isOutsideTouchable = true // 点击外部可以关闭
            window.isFocusable = true // 设置获取焦点
            window.setOnDismissListener { }
            popupWindow = window
        }
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL

        }
        val container = renderer.createContainer("orderMoreDialog").apply {
            setClickEventProcessor(object : IClickEventProcessor {
                override fun onClick(data: EventData): Boolean {
                    // Any click inside the rendered template closes the popup.
                    popupWindow?.dismiss()
                    return false
                }
            })
        }
        layout.addView(container.getView())
        popupWindow?.contentView = layout
        // 显示在按钮下方
        popupWindow?.showAsDropDown(menuMore, -DimenUtils.dpToPx(context, 126f), 0, Gravity.BOTTOM or Gravity.END) // 根据当前按钮位置调整显示
    }

    private fun checkOrderPushSwitch() {
        // If the switch is on, the "opened" alert is shown. Otherwise the calendar push alert
        // route is opened with this menu's context.
        URLBridge.createInnerRouter("orderCenter", "orderPushGetSwitch").setCallback(object : Callback<Boolean>() {
            override fun onSuccess(aBoolean: Boolean) {
                if (aBoolean) {
                    showSyncOpenedAlertDialog()
                } else {
                    URLBridge.createInnerRouter("orderCenter", "OrderCalendarPushAlert").open(this@OrderListMenu.context)
                }
            }
        }).open(this.context)
    }

    private fun showSyncOpenedAlertDialog() {
        (context as? Activity)?.showAlert {
            setTitle("开通成功")
            setMessage("您已授权开通待出行订单添加日历功能，在设置-隐私设置中可以取消授权")
            confirm("知道了")
        }
    }

    fun bindViews(view: View) {
        // Renderer events whose e is null are dropped, and the rest go to trackViewEvent with
        // their type.
        renderer.addTrackProcessor { type, eventData ->
            eventData?.e?.let {
                trackViewEvent(type, it)
            }
        }
        searchButton = view.findViewById(R.id.order_menu_search)
        searchButton.setOnClickListener {
            menuHandle?.jumpSearch()
        }
        menuFilter = view.findViewById(R.id.order_menu_filter)
        menuFilter.setOnClickListener {
            // If no filter has been set, the tap does nothing, and setFilter also hides the button
            // in that case.
            filter?.show2()
        }
        menuMore = view.findViewById(R.id.order_menu_more)
        initMoreButton()
    }

    /**
     * 有筛选条件变为绿色
     */
    fun updateFilterIcon(hasFilter: Boolean) {
        menuFilter.setImageResource(
            if (hasFilter) R.drawable.order_list_menu_icon_navi_filter_green
            else R.drawable.order_list_menu_icon_navi_filter
        )
    }

    // act 为 1 时按曝光上报，为 0 时按点击上报
    private fun trackViewEvent(act: Int, viewBase: ViewBase) {
        // Any type other than 0 or 1 is ignored. For example, act 1 maps to type "show" and to the
        // "_show" and "曝光" suffixes.
        when (act) {
            0, 1 -> sendViewTrack(act, if (act == 1) "show" else "click", viewBase)
        }

    }

    private fun sendViewTrack(act: Int, type: String, viewBase: ViewBase) {
        // An empty F0 stops the report before any JSON is parsed.
        if (TextUtils.isEmpty(viewBase.F0)) {
            return
        }
        val eventPrefixShow = if (act == 1) "_show" else "_click"
        val eventSuffixShow = if (act == 1) "曝光" else "点击"
        val context = viewBase.Q()
        var pageName = ""
        if (context is Activity) {
            pageName = context.javaClass.simpleName
        }
        try {
            // Example: if act is 1 and E0 is {"show":"menu_more"}, eventAction becomes
            // "menu_more_show". A value that already ends in "_show" is kept, and a missing key
            // leaves it empty with no suffix.
            var eventAction = if (TextUtils.isEmpty(viewBase.E0)) "" else JSONObject(viewBase.E0).optString(type, "")
            if (!TextUtils.isEmpty(eventAction)) {
                if (!eventAction.endsWith(eventPrefixShow)) {
                    eventAction += eventPrefixShow
                }
            }
            var eventLabel = if (TextUtils.isEmpty(viewBase.F0)) "" else JSONObject(viewBase.F0).optString(type, "")
            if (!TextUtils.isEmpty(eventLabel)) {
                if (!eventLabel.endsWith(eventSuffixShow)) {
                    eventLabel += eventSuffixShow
                }
            }
            // G0's JSON is the base object, and the channel, tabname and from keys overwrite any
            // values it already holds under those names.
            val userObjJson = if (TextUtils.isEmpty(viewBase.G0)) JSONObject() else JSONObject(viewBase.G0)
            userObjJson.put("channel", "订单列表")
            userObjJson.put("tabname", tabConver(menuHandle?.tab ?: 0))
            userObjJson.put("from", menuHandle?.from ?: "")
            Track.getInstance(context)
                .trackPageEvent(pageName, viewBase.D0, eventAction, eventLabel, userObjJson.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setFilter(filter: OrderCenterListFilter?) {
        this.filter = filter
        // A null filter hides the button. This needs bindViews to have run, because menuFilter is
        // lateinit.
        menuFilter.visibility = if (filter == null) View.GONE else View.VISIBLE
    }

    fun setMenuHandle(mh: MenuHandle) {
        menuHandle = mh
    }

    /**
     * Implemented by the host. tab and from are read each time tracking runs, and jumpSearch runs
     * on a search tap.
     */
    interface MenuHandle {
        val tab: Int
        val from: String
        fun jumpSearch()
    }
}
