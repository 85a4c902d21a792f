/*
 * A scrolling empty-state page for an order list, combining a status message with a recommendation
 * banner. bindEmptyView scrolls back to the top and fills a ResultStatusView with a title and up
 * to two tappable links, for customer service and for history orders, reporting each link's
 * exposure and clicks through the track callback. bindRecommendView places a virtual-view
 * container in the recommend frame and keeps the Page found in it. That banner is started or
 * stopped from scroll visibility, and paused or resumed from lifecycle and tab callbacks. These
 * share isTabSelected, so an activity resume does not wake the banner on an unselected tab.
 */
package com.qualerel.android.module.fendarel.empty.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tmall.wireless.vaf.virtualview.view.page.Page
import com.tmall.wireless.vaf.virtualview.view.page.PageImp
import com.qualerel.andorid.virtualview.utils.isViewVisiblePercent
import com.qualerel.android.R
import com.qualerel.android.module.onlinecustom.OnlineCustomDialog
import com.qualerel.android.module.fendarel.empty.OrderEmptyVVManager
import com.qualerel.android.result.ResultStatusView
import com.qualerel.android.result.Status
import com.qualerel.tablayout.OnTabContentStateChangedListener
import com.qualerel.urlroute.URLBridge
import com.qualerel.utils.string.style.StyleString
import kotlin.properties.Delegates

class OrderEmptyPage : NestedScrollView, DefaultLifecycleObserver, OnTabContentStateChangedListener {

    companion object {
        const val TYPE_SERVICE_CUSTOMER = "service_customer"  // 联系客服
        const val TYPE_HISTORY = "history"  // 查看历史订单
    }

    private val vvManager: OrderEmptyVVManager
    /**
     * Starts true, so a page never told about tab selection still resumes its banner in onResume.
     */
    private var isTabSelected = true
    private var vvBanner: Page? = null
    internal var vvBannerView: PageImp? = null
    /**
     * Start or stop runs only when the value actually changes, so repeated scroll events with
     * unchanged visibility do nothing; from the initial false, the first visible reading calls
     * start.
     */
    private var bannerVisible by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            if (newValue) {
                vvBannerView?.start()
            } else {
                vvBannerView?.stop()
            }
        }
    }

    private val onlineCustomDialog: OnlineCustomDialog
    private val emptyView: ResultStatusView
    private val vvRecommendView: FrameLayout

    constructor(context: Context) : super(context) {
        vvManager = OrderEmptyVVManager(context)
        // The cast means the page must be created with an Activity context; any other Context
        // throws ClassCastException here.
        onlineCustomDialog = OnlineCustomDialog(context as Activity, "ordercenter", "0")
        inflate(context, R.layout.order_empty_page_layout, this)
        emptyView = findViewById(R.id.el_order_empty)
        vvRecommendView = findViewById(R.id.fl_order_empty_recommend)

        // Each scroll recomputes bannerVisible with isViewVisiblePercent; before any banner is
        // bound the result is false.
        setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            bannerVisible = vvBannerView?.let { it.isViewVisiblePercent(1f, 0.5f) } ?: false
        })
    }

    /**
     * Same setup as the one-argument constructor, used when the page is inflated from XML.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        vvManager = OrderEmptyVVManager(context)
        onlineCustomDialog = OnlineCustomDialog(context as Activity, "ordercenter", "0")
        inflate(context, R.layout.order_empty_page_layout, this)
        emptyView = findViewById(R.id.el_order_empty)
        vvRecommendView = findViewById(R.id.fl_order_empty_recommend)

        setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            bannerVisible = vvBannerView?.let { it.isViewVisiblePercent(1f, 0.5f) } ?: false
        })
    }

    private fun clickService() {
        // Called before every show, on each tap of the service link.
        onlineCustomDialog.ensureSwitchObj()
        onlineCustomDialog.show()
    }

    /**
     * 处理可点击文案样式
     */
    private fun getLinkedText(text: String, clickListener: OnClickListener): CharSequence {
        // The span forwards taps to clickListener, but they arrive only because bindEmptyView sets
        // LinkMovementMethod on the content view.
        return StyleString(context, text)
                .clickable(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        clickListener.onClick(widget)
                    }
                })
                .noUnderline()
                .foregroundColor(R.color.order_center_color_link)
                .absoluteSizeDimen(com.qualerel.android.module.fendarel.R.dimen.text_size_hint)
                .build()
    }

    private fun gotoHistoryList(projectTag: String, projectName: String) {
        val bundle = Bundle()
        bundle.putString("projectTag", projectTag)
        // The project name is passed under the key "projectTitle", not "projectName".
        bundle.putString("projectTitle", projectName)
        URLBridge.createInnerRouter("orderCenter", "history")
                .withBundle(bundle)
                .start(context)
    }

    private fun scrollToTop() {
        scrollTo(0, 0)
    }

    fun bindEmptyView(hasHistoryOrder: Boolean, projectTag: String, projectName: String, trackCallback: OrderEmptyTrackCallback?) {
        // A reused page is reset so the message is seen from the top.
        scrollToTop()

        val status = Status.RESULT_NON
        emptyView.config(status) {
            // "联系客服 |    查看历史订单" 设置可点击文案样式
            contentView.run {
                // Without this movement method the ClickableSpans would not receive taps.
                movementMethod = LinkMovementMethod.getInstance()
                setLineSpacing(0f, 1.4f)
            }

            val stringBuilder = SpannableStringBuilder()
            if (!onlineCustomDialog.isServiceListEmpty) {  // 联系客服有无配置不同
                stringBuilder.append(getLinkedText(resources.getString(R.string.order_contact_customer_service)) {
                    clickService()
                    trackCallback?.click(TYPE_SERVICE_CUSTOMER)
                })
                // Exposure is reported once per bind, when the link is added, whether or not it is
                // scrolled into view.
                trackCallback?.explore(TYPE_SERVICE_CUSTOMER)
            }

            if (hasHistoryOrder /* 有无历史订单不同 */) {
                // The spaced bar separator appears only when both links are present; with history
                // alone the history link stands by itself.
                if (!onlineCustomDialog.isServiceListEmpty) {
                    stringBuilder.append("    ").append(StyleString(context, "|").foregroundColor(com.qualerel.android.module.fendarel.R.color.main_line).build()).append("    ")
                }
                stringBuilder.append(getLinkedText("查看历史订单"){
                    gotoHistoryList(projectTag, projectName)
                    trackCallback?.click(TYPE_HISTORY)
                })
                trackCallback?.explore(TYPE_HISTORY)
            }
            contentView.text = stringBuilder
            buttonView.visibility = View.GONE
            titleView.text = "暂无订单"
        }
        emptyView.setStatus(status)
    }

    /**
     * 设置Banner
     */
    fun bindRecommendView(resBody: Any?){
        // Cleared on every call, so a null resBody leaves the recommend area empty.
        vvRecommendView.removeAllViews()
        resBody?.let {
            val container = vvManager.getContainer(-1463660049)
            vvBanner = container?.getVirtualView()?.s(804) as? Page
            vvBannerView = vvBanner?.i0() as? PageImp
            // Data is applied, as resBody.toString(), only when the container yields a view that
            // is actually added.
            container?.getView()?.let {
                vvRecommendView.addView(it)
                container.applyData(resBody.toString())
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        vvBanner?.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        // The banner follows activity resume only while this tab is selected.
        if (isTabSelected) {
            vvBanner?.onResume()
        }
    }

    override fun onTabDoubleClick() {
    }

    override fun onTabContentSelected() {
        isTabSelected = true
        vvBanner?.onResume()
    }

    override fun onTabContentReselected() {
    }

    override fun onTabContentUnselected() {
        // Clearing the flag stops the next onResume from restarting the banner while another tab
        // is shown.
        isTabSelected = false
        vvBanner?.onPause()
    }
}
