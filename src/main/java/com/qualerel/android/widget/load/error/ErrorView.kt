/*
 * Shows one error panel whose icon, title, subtitle and retry button are looked up once while the
 * object is built. Each of the three state methods then rewrites the image, texts and visibilities
 * in a single call. Every constructor leads into the three-argument one, so the views are assigned
 * before any public method can touch them.
 */
package com.qualerel.android.widget.load.error

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.qualerel.android.core.R

/**
 * <p>
 *      错误显示视图
 */
class ErrorView : LinearLayout {

    /**
     * 获取错误图标视图
     */
    lateinit var iconView: ImageView
        /**
         * Only initView assigns this, so callers can restyle the child view but cannot replace it.
         */
        private set

    /**
     * 获取错误的title
     */
    lateinit var titleView: TextView
        private set

    /**
     * 获取错误的子title
     */
    lateinit var subTitleView: TextView
        private set

    /**
     * 获取错误重试按钮
     */
    lateinit var retryBtn: Button
        private set

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout()
    }

    private fun initLayout() {
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout, which is what lets initView find them next.
        LayoutInflater.from(context)
            .inflate(R.layout.no_result_layout, this)
        initView()
    }

    private fun initView() {
        iconView = findViewById<ImageView>(R.id.iv_no_result_icon)
        titleView = findViewById<TextView>(R.id.tv_no_result_title)
        subTitleView = findViewById<TextView>(R.id.tv_no_result_subtitle)
        retryBtn = findViewById<Button>(R.id.btn_no_result_retry)
    }

    /**
     * 无结果错误显示
     */
    fun noResultError(title: String?, subTitle: String?) {
        iconView.setImageResource(R.drawable.no_result_without)
        // Only null falls back to the network-error title, because the elvis operator checks for
        // null alone; an empty string is shown as an empty title.
        titleView.text = title ?: resources.getString(R.string.common_nowifi_networkerror_title)
        // TextUtils.isEmpty treats both null and "" as empty, so either value removes the subtitle
        // instead of leaving a blank line.
        if (TextUtils.isEmpty(subTitle)) {
            subTitleView.visibility = View.GONE
        } else {
            subTitleView.visibility = View.VISIBLE
            subTitleView.text = subTitle
        }
        retryBtn.visibility = View.GONE
    }

    /**
     * 无wifi的错误显示
     */
    fun noWifiError() {
        // Unlike noResultError, this method and connectError set the subtitle and the button
        // visible, so they undo a GONE left by an earlier noResultError on the same view.
        iconView.setImageResource(R.drawable.no_result_wifi)
        titleView.text = resources.getString(R.string.common_nowifi_disconnect_title)
        subTitleView.text = resources.getString(R.string.common_nowifi_disconnect_tips)
        retryBtn.text = resources.getString(R.string.common_nowifi_button_retry)
        subTitleView.visibility = View.VISIBLE
        retryBtn.visibility = View.VISIBLE
    }

    /**
     * 连接错误
     */
    fun connectError() {
        iconView.setImageResource(R.drawable.no_result_failed)
        titleView.text = resources.getString(R.string.common_nowifi_networkerror_title)
        subTitleView.text = resources.getString(R.string.common_nowifi_networkerror_tips)
        retryBtn.text = resources.getString(R.string.common_nowifi_button_retry)
        subTitleView.visibility = View.VISIBLE
        retryBtn.visibility = View.VISIBLE
    }
}
