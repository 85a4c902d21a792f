/*
 * Switches between two stacked ErrorView panels, one for network or connection errors and one for
 * empty or other results, and also holds a container for rows of filter conditions. Construction
 * inflates the frame layout, finds both panels and the container, gives the no-result panel a
 * default icon and retry label, and wires each retry button to its ErrorClickListener callback.
 * error and errorEmpty show exactly one panel, hide the other, and hand the content to ErrorView.
 * Most deprecated setters change a single child view, while setNoWifiContent, setResultContent,
 * showError and the errShow overloads also choose which panel is shown.
 */
package com.qualerel.android.widget.load.error

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.qualerel.android.core.R
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.ResponseContent

/**
 * <p>
 *     加载错误布局
 */
class LoadErrLayout : LinearLayout {

    /**
     * delClick receives the entity deleted through setConditionsList, after the container has been
     * rebuilt from the list the row callback supplies.
     */
    interface DeleteClickListener {
        /**
         * 删除条件的回调接口
         * @param condition
         */
        fun delClick(condition: ConditionEntity)
    }

    /**
     * 获取自定义条件布局容器（包括自定义的条件有关的布局和是否能够删除）
     */
    lateinit var conditionContainer: LinearLayout
        /**
         * Only addConditionLayout changes its children, and it replaces them on each call.
         */
        private set

    /**
     * 获取空视图布局
     */
    lateinit var noResultLayout: ErrorView
        private set

    /**
     * 获取无wifi视图布局
     */
    lateinit var noWifiLayout: ErrorView
        private set
    /**
     * It is null by default and both retry buttons read it at click time, so it can be set or
     * cleared at any point after construction; a click with no listener does nothing.
     */
    var errorClickListener: ErrorClickListener? = null

    /**
     * 判断视图是否在中间模式下显示
     * @param isMiddleMode
     */
    @Deprecated("")
    fun setMiddleMode(isMiddleMode: Boolean): Boolean {
        // With false nothing changes. With true both panel icons are hidden, and no code in these
        // two classes makes them visible again, because the ErrorView state methods only change
        // the image. The return value echoes the argument.
        if (!isMiddleMode) return false
        noWifiLayout.iconView.visibility = View.GONE
        noResultLayout.iconView.visibility = View.GONE
        return true
    }

    /**
     * 错误回调监听
     */
    interface ErrorClickListener {
        fun noWifiState()
        fun noResultState()
    }

    /**
     * 获取无结果的错误提示文本视图（该接口不推荐使用，提示的样式在没有状态来对应）
     * @return
     */
    @Deprecated("")
    fun getLoadNoReslutTipTextView(): TextView {
        // This returns the no-result panel's subtitle view, the same view that setNoResultTips
        // fills.
        return noResultLayout.subTitleView
    }

    /**
     * 获取无结果但是条件不同的条件自定义的布局
     * @return
     */
    @Deprecated("")
    fun getNoresultConditionLayout(): LinearLayout {
        return conditionContainer
    }

    /**
     * 获取无wifi或无网络的错误提示text（该接口不推荐使用，提示的样式在没有状态来对应）
     * @return
     */
    @Deprecated("")
    fun getLoadTvNowifiTips(): TextView {
        return noWifiLayout.subTitleView
    }

    /**
     * 获取无结果错误的重试按钮（该接口不推荐使用，提示的样式在没有状态来对应）
     * @return
     */
    @Deprecated("")
    fun getLoad_btn_retry(): Button {
        // This is the button that setNoResultBtnText and setNoResultBtnVisible act on, and its
        // clicks reach noResultState.
        return noResultLayout.retryBtn
    }

    /**
     * 获取无结果提示语句（该接口不推荐使用，提示的样式在没有状态来对应)
     * @return
     */
    @Deprecated("")
    fun getLoad_tv_noresult(): TextView {
        return noResultLayout.titleView
    }

    /**
     * 获取无wifi提示语句（该接口不推荐使用，提示的样式在没有状态来对应)
     * @return
     */
    @Deprecated("")
    val load_tv_nowifi: TextView
        get() = noWifiLayout.titleView


    /**
     * 设置无结果错误按钮为gone
     */
    @Deprecated("")
    fun setNoResultBtnGone() {
        noResultLayout.retryBtn.visibility = View.GONE
    }

    /**
     * 设置无结果显示的按钮文字
     * @param resId
     */
    @Deprecated("")
    fun setNoResultBtnText(resId: Int) {
        // The string is resolved first, so an unknown id makes getString throw before any view
        // changes.
        var noResultBtn = resources.getString(resId);
        setNoResultBtnText(noResultBtn)
    }

    /**
     * 设置无结果显示的按钮文字
     * @param text
     */
    @Deprecated("")
    fun setNoResultBtnText(text: String?) {
        // Null or empty text keeps the current label, for example the default that initView sets.
        if (!TextUtils.isEmpty(text)) {
            noResultLayout.retryBtn.text = text
        }
    }

    /**
     * 设置无结果显示的按钮可以显示
     */
    @Deprecated("")
    fun setNoResultBtnVisible() {
        noResultLayout.retryBtn.visibility = View.VISIBLE
    }

    /**
     * 设置无结果时控制左上角的图标
     * @param iconId
     */
    @Deprecated("")
    fun setNoResultIcon(iconId: Int) {

    }

    /**
     * 设置无结果时显示的提示
     * @param noResultTipsId
     */
    @Deprecated("")
    fun setNoResultTips(noResultTipsId: Int) {
        try {
            // If getString throws for this id, the catch hides the no-result panel's title view.
            var noResultTips = resources.getString(noResultTipsId)

            setNoResultTips(noResultTips)
        } catch (e: Exception) {
            noResultLayout.titleView.visibility = View.GONE
        }
    }

    /**
     * 设置无结果时显示的提示
     * @param noResultTips
     */
    @Deprecated("")
    fun setNoResultTips(noResultTips: String?) {
        try {
            // Only a non-empty value makes the subtitle visible; an empty value leaves both its
            // text and its visibility unchanged.
            if (!TextUtils.isEmpty(noResultTips)) {
                noResultLayout.subTitleView.visibility = View.VISIBLE;
                noResultLayout.subTitleView.text = noResultTips
            }
        } catch (e: Exception) {
            noResultLayout.titleView.visibility = View.GONE
        }
    }

    /**
     * 设置无wifi的重试按钮为不可见
     */
    @Deprecated("")
    fun setNoWifiBtnGone() {
        noWifiLayout.retryBtn.visibility = View.GONE
    }

    /**
     * 设置无wifi的重试按钮文字
     * @param text
     */
    @Deprecated("")
    fun setNoWifiBtnText(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            noWifiLayout.retryBtn.text = text
        }
    }

    /**
     * 设置无wifi的重试按钮为可见
     */
    @Deprecated("")
    fun setNoWifiBtnVisible() {
        noWifiLayout.retryBtn.visibility = View.VISIBLE
    }

    /**
     * 设置无wifi的提示的文本内容
     * @param errorContent
     */
    @Deprecated("")
    fun setNoWifiContent(errorContent: String?) {
        if (!TextUtils.isEmpty(errorContent)) {
            // Html.fromHtml parses the text as HTML, so markup is rendered styled. The panel
            // switch below runs even when the text is empty.
            noWifiLayout.titleView.text = Html.fromHtml(errorContent)
        }
        noWifiLayout.visibility = View.VISIBLE
        noResultLayout.visibility = View.GONE
    }

    /**
     * 设置无wifi需要显示的提示的文本内容
     * @param noWifiTips
     */
    @Deprecated("")
    fun setNoWifiTips(noWifiTips: String?) {
        try {
            // Empty input returns early. Unlike setNoResultTips, this never changes the subtitle's
            // visibility, which setNoWifiTipsVisible and setNoWifiTipsGone control.
            if (TextUtils.isEmpty(noWifiTips)) return
            noWifiLayout.subTitleView.text = noWifiTips
        } catch (e: Exception) {
            noWifiLayout.titleView.visibility = View.GONE
        }
    }

    /**
     * 设置无wifi的提示文字为隐藏
     */
    @Deprecated("")
    fun setNoWifiTipsGone() {
        noWifiLayout.subTitleView.visibility = View.GONE
    }

    /**
     * 设置无wifi的提示文字为可见
     */
    @Deprecated("")
    fun setNoWifiTipsVisible() {
        noWifiLayout.subTitleView.visibility = View.VISIBLE
    }

    /**
     * 设置无结果错误文字
     * @param errorContent
     */
    @Deprecated("")
    fun setResultContent(errorContent: String?) {
        if (!TextUtils.isEmpty(errorContent)) {
            noResultLayout.titleView.text = Html.fromHtml(errorContent)
        }
        noWifiLayout.visibility = View.GONE
        noResultLayout.visibility = View.VISIBLE
    }

    /**
     * 设置该layout为不显示
     */
    @Deprecated("")
    fun setViewGone() {
        this.visibility = View.GONE
    }

    /**
     * 主题展示错误提示view
     */
    @Deprecated("")
    fun showError(info: ErrorInfo?, errInfo: String?) {
        // The whole layout is made visible first, since setViewGone may have hidden it.
        visibility = View.VISIBLE
        if (info != null) {
            // A non-null info is handed to error, which shows the network panel for every code, so
            // errInfo is not used in this branch.
            error(info)
        } else {
            noWifiLayout.visibility = View.GONE
            noResultLayout.visibility = View.VISIBLE
            // Null info with a null or empty errInfo shows the generic network-error title.
            if (!TextUtils.isEmpty(errInfo))
                noResultLayout.titleView.text = errInfo
            else
                noResultLayout.titleView.text =
                    resources.getString(R.string.common_nowifi_networkerror_title)
        }
    }

    /**
     * 设置条件变量布局，每个条件布局是一个LinearLayout,外部需要生成相应的的LinearLayout
     * @param conditionLists
     */
    fun addConditionLayout(conditionLists: ArrayList<LinearLayout>) {
        // Clearing first means each call replaces the rows instead of appending them; an empty
        // list leaves the container empty.
        conditionContainer.removeAllViews()
        for (layout in conditionLists) {
            conditionContainer.addView(layout)
        }
    }

    @Deprecated("")
    fun errShow(err: String?) {
        if (!TextUtils.isEmpty(err)) {
            noResultLayout.titleView.text = err;
        }
        noWifiLayout.visibility = View.GONE
        noResultLayout.visibility = View.VISIBLE
    }

    /**
     * 定义新的错误显示接口
     */
    fun error(errorInfo: ErrorInfo) {
        // Code -50 selects the no-wifi content and every other code selects the connection-error
        // content. For example, -2 and 404 both end in connectError. Both branches use the same
        // panel, so the no-result panel is always hidden here.
        if (errorInfo.code == -50) {
            noWifiLayout.visibility = View.VISIBLE
            noResultLayout.visibility = View.GONE
            noWifiLayout.noWifiError()
        } else {
            noWifiLayout.visibility = View.VISIBLE
            noResultLayout.visibility = View.GONE
            noWifiLayout.connectError()
        }
    }

    /**
     * 空视图显示
     */
    fun errorEmpty(title: String?, subTitle: String?) {
        noWifiLayout.visibility = View.GONE
        noResultLayout.visibility = View.VISIBLE
        noResultLayout.noResultError(title, subTitle)
    }

    /**
     * 设置这个列表的一些数据
     * @param conditionList
     * @param deleteListener
     */
    fun setConditionsList(
        conditionList: List<ConditionEntity>,
        deleteListener: DeleteClickListener
    ) {
        // The rows are built from the entities and installed through addConditionLayout, which
        // clears any rows left by an earlier call.
        val conditionLayout = ConditionLayout(context)
        conditionLayout.setConditions(conditionList)
        conditionLayout.setDelConditionListener { entity: ConditionEntity, list: ArrayList<LinearLayout> ->
            // 传入的增加的布局
            addConditionLayout(list)
            deleteListener.delClick(entity)
        }
        val conditionLists: ArrayList<LinearLayout> = conditionLayout.rows
        addConditionLayout(conditionLists)
    }

    /**
     * 增加布局的顶部内边距（该接口不推荐使用，可自行设置padding）
     * @hide
     */
    @Deprecated("")
    fun setInnerMarginTopHeight(top: Int) {
        // The value is added to the existing top padding rather than replacing it; two calls with
        // 10 raise the top padding by 20 pixels.
        this.setPadding(
            this.paddingLeft, this.paddingTop + top, this.paddingRight,
            this.paddingBottom
        )
    }

    /**
     * 显示错误信息
     *
     * @param info
     * @param errInfo
     */
    @Deprecated("")
    fun errShow(info: ErrorInfo?, errInfo: String?) {
        // Both panels start hidden so that the branch below shows exactly one of them.
        visibility = View.VISIBLE
        noWifiLayout.visibility = View.GONE
        noResultLayout.visibility = View.GONE
        if (info != null) {
            // Codes -2 and -51 show the connection-error content, and -51 also hides that retry
            // button. -50 shows the no-wifi content. Any other code shows the no-result panel with
            // errInfo, or with info.desc when errInfo is empty.
            when (info.code) {
                -2 -> {
                    // 连接错误
                    noWifiLayout.visibility = View.VISIBLE
                    noWifiLayout.connectError()
                }
                -50 -> {
                    // 无网络
                    noWifiLayout.visibility = View.VISIBLE
                    noWifiLayout.noWifiError()
                }
                -51 -> {
                    // 连接错误，不显示重试按钮
                    noWifiLayout.visibility = View.VISIBLE
                    noWifiLayout.connectError()
                    noWifiLayout.retryBtn.visibility = View.GONE
                }
                else -> {
                    noResultLayout.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(errInfo))
                        noResultLayout.titleView.text = errInfo
                    else
                        noResultLayout.titleView.text = info.desc
                }
            }
        } else {
            noResultLayout.visibility = View.VISIBLE
            // Null info falls back to the server-error string here, whereas showError uses the
            // network-error title.
            if (!TextUtils.isEmpty(errInfo))
                noResultLayout.titleView.text = errInfo
            else
                noResultLayout.titleView.text =
                    resources.getString(R.string.common_server_error_msg)
        }
    }

    /**
     * 显示错误信息
     *
     * @param header
     * @param errInfo
     */
    @Deprecated("")
    fun errShow(header: ResponseContent.Header?, errInfo: String?) {
        visibility = View.VISIBLE
        noWifiLayout.visibility = View.GONE
        // The retry button is only made visible for a non-null header and is never hidden here, so
        // with a null header it keeps its earlier visibility. An empty errInfo keeps the previous
        // title.
        noResultLayout.visibility = View.VISIBLE
        if (header != null) {
            noResultLayout.retryBtn.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(errInfo)) noResultLayout.titleView.text = errInfo
    }

    /**
     * 显示错误信息
     * @param header
     * @param resId
     */
    @Deprecated("")
    fun errShow(header: ResponseContent.Header?, resId: Int) {
        // getString throws for an unknown id before any view is changed.
        errShow(header, resources.getString(resId))
    }

    /**
     * 显示错误信息
     * @param err
     * @param iconResId
     */
    @Deprecated("")
    fun errShow(err: String?, iconResId: Int) {
        errShow(err)
        setNoResultIcon(iconResId)
    }

    /**
     * 显示错误信息
     *
     * @param stringResId
     * @param iconResId
     */
    @Deprecated("")
    fun errShow(stringResId: Int, iconResId: Int) {
        var errInfo = resources.getString(stringResId)
        errShow(errInfo, iconResId);
    }

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Every constructor path ends here, so the lateinit views are assigned before any public
        // method runs.
        initLayout()
    }

    private fun initLayout() {
        LayoutInflater.from(context)
            .inflate(R.layout.no_result_layout_frame, this)
        initView()
    }

    private fun initView() {
        noWifiLayout = findViewById<ErrorView>(R.id.layout_no_wifi)
        noResultLayout = findViewById<ErrorView>(R.id.layout_no_result)
        conditionContainer = findViewById<LinearLayout>(R.id.ll_no_result_condition)
        // 默认配置
        noResultLayout.iconView.setImageResource(R.drawable.no_result_without)
        noResultLayout.retryBtn.text =
            resources.getString(R.string.common_noresult_button_retry)

        // 无网络但凡是有点击事件就回调
        noWifiLayout.retryBtn.setOnClickListener { v: View? ->
            if (errorClickListener != null) {
                errorClickListener!!.noWifiState()
            }
        }
        noResultLayout.retryBtn.setOnClickListener { v: View? ->
            if (errorClickListener != null) {
                errorClickListener!!.noResultState()
            }
        }
    }
}
