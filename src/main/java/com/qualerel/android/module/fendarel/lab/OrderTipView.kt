/*
 * Shows a dismissible tip banner built from an order-list response. setData takes the tip's text,
 * icon, line limit and optional close button, unless the tip's id was already dismissed. Closing
 * hides the view and stores the tipsId in a shared-preferences file, so later setData calls with
 * that id return before touching the view. Tapping the banner opens the tip's jumpUrl through the
 * router, and close, click and exposure are reported to an optional TipEventListener, which must
 * be set before setData for exposure to be reported.
 */
package com.qualerel.android.module.fendarel.lab

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.android.R
import com.qualerel.android.module.fendarel.entity.resbody.GetOrderListInfoResBody
import com.qualerel.imageloader.ImageLoader
import com.qualerel.urlroute.URLBridge
import com.qualerel.utils.storage.SharedPreferencesHelper

class OrderTipView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewExtend {
    //数据体
    private var mResBody: GetOrderListInfoResBody? = null
    private var tipEventListener: TipEventListener? = null

    private val textView: TextView
    private val mCloseButton: ImageView
    private val iconView: ImageView

    /**
     * A tip counts as dismissed when the preference under key mark holds mark itself. After tip
     * "a1" is closed, key "a1" holds "a1", so hasMark("a1") is true, while a missing key yields ""
     * and gives false.
     */
    private fun hasMark(mark: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(mark), this, changeQuickRedirect, false, 24328,
                arrayOf(String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val preference = SharedPreferencesHelper.getInstance(context, NAME_PREFERENCE)
        val tip = preference.getString(mark, "")
        return tip == mark
    }

    private fun storeMark(mark: String?) {
        if (PatchProxy.proxy(arrayOf(mark), this, changeQuickRedirect, false, 24327, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null id, as when close is pressed with no tip loaded, writes nothing.
        if (mark != null) {
            val preference = SharedPreferencesHelper.getInstance(context, NAME_PREFERENCE)
            preference.putString(mark, mark).commit()
        }
    }

    fun getTipEventListener(): TipEventListener? {
        return tipEventListener
    }

    fun setData(resBody: GetOrderListInfoResBody?) {
        if (PatchProxy.proxy(arrayOf(resBody), this, changeQuickRedirect, false, 24326,
                        arrayOf(GetOrderListInfoResBody::class.java), Void.TYPE).isSupported) return
        mResBody = resBody
        // A null body, null tipsInfo, empty tipsId or already dismissed id returns here and leaves
        // the current content and visibility as they were.
        val tipsInfo = resBody?.tipsInfo ?: return
        if (TextUtils.isEmpty(tipsInfo.tipsId)) return
        if (hasMark(tipsInfo.tipsId)) {
            return
        }
        try {
            visiableByContent(this, tipsInfo.text)
            // Exposure is reported only when the view is visible after visiableByContent has run
            // with the text.
            if (visibility == View.VISIBLE) {
                tipEventListener?.exopose(tipsInfo.tipsId)
            }
            ImageLoader.getInstance().displayImage(tipsInfo.iconUrl, iconView)
            textView.text = tipsInfo.text
            val lineNumString = tipsInfo.lineNum
            // lineNum arrives as a string and null falls back to 2 lines; a non-numeric value
            // makes toInt throw, the catch absorbs it, and the close-button step is skipped.
            textView.maxLines = lineNumString?.toInt() ?: 2
            // A missing closeButton value is passed as "0".
            visiableByValue(mCloseButton, mResBody?.tipsInfo?.closeButton ?: "0", "1")
        } catch (exception: Exception) {
        }
    }

    fun setTipEventListener(tipEventListener: TipEventListener?) {
        this.tipEventListener = tipEventListener
    }

    /**
     * Every callback receives the tipsId; close and click pass "" when no tip is loaded.
     */
    interface TipEventListener {
        fun tipClose(tipId: String)
        fun tipClick(tipId: String)
        fun exopose(tipId: String)
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.order_center_tip_view, this, true)
        textView = view.findViewById(R.id.order_tip_textview)
        mCloseButton = view.findViewById(R.id.order_tip_close)
        // The banner is hidden first, then the id is stored so later setData calls keep it hidden,
        // then the listener is told.
        mCloseButton.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, it), null, changeQuickRedirect, true, 24329,
                            arrayOf(OrderTipView::class.java, View::class.java), Void.TYPE).isSupported) return@setOnClickListener
            visibility = View.GONE
            storeMark(mResBody?.tipsInfo?.tipsId)
            tipEventListener?.tipClose(mResBody?.tipsInfo?.tipsId ?: "")
        }
        iconView = view.findViewById(R.id.order_tip_image)
        // inflate with attachToRoot true returns this view itself, so a tap anywhere on the banner
        // opens jumpUrl, which may be null, and then reports the click.
        view.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(this, view, it), null, changeQuickRedirect, true, 24330,
                            arrayOf(OrderTipView::class.java, View::class.java, View::class.java), Void.TYPE).isSupported) return@setOnClickListener
            val jumpUrl = mResBody?.tipsInfo?.jumpUrl
            URLBridge.with(jumpUrl).start(view.context)
            tipEventListener?.tipClick(mResBody?.tipsInfo?.tipsId ?: "")
        }
    }

    companion object {
        private const val KEY_TIP_MARK = "KEY_TIP_MARK"
        /**
         * Names the preferences file that holds dismissed tip ids, each stored with the id as both
         * key and value.
         */
        private const val NAME_PREFERENCE = "ORDER_SP_PRE"

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
