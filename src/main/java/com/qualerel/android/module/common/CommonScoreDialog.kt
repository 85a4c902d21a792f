/*
 * Non-cancelable full-screen rating dialog with three buttons: close, a good-rating button that
 * opens this app's page in a market app, and a complaint button that routes to an in-app web
 * feedback page. The display and each click are reported through Track with a JSON
 * ScoreTrackEntity holding login state, mapped source and the latest button type, but only when a
 * non-empty label was supplied. If no market app takes the intent, a toast is shown and the
 * feedback page opens instead. Each method first asks PatchProxy whether it takes over the call.
 */
package com.qualerel.android.module.common

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.R
import com.qualerel.android.global.MemoryCache
import com.qualerel.immersion.ImmersionBar
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.track.Track
import com.qualerel.urlroute.URLBridge
import com.qualerel.utils.annotation.NotProguard
import com.qualerel.utils.ui.UiKit

class CommonScoreDialog(context: Context, label: String?) : Dialog(context, android.R.style.Theme_Holo_NoActionBar) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The cast throws ClassCastException for a non-Activity context; the Activity is used for
     * ImmersionBar, Track, toasts and starting other screens.
     */
    private val mActivity: Activity = context as Activity

    /**
     * A single tracking category with separate show and click actions and labels; sendTrack
     * defaults to the click pair.
     */
    private val category = "cvg2021_apppublic_mine"
    private val actionShow = "positive_popup_show"
    private val actionClick = "positive_popup_click"
    private val labelShow = "好评弹窗曝光"
    private val labelClick = "好评弹窗点击"

    /**
     * Used only to gate tracking: a null or empty label turns off every Track call, while the
     * buttons still work.
     */
    private val mLabel = label

    /**
     * This is serialized to JSON for each track event; channel and scene keep their defaults,
     * state and source are fixed at construction, and buttontype is changed by clicks.
     */
    @NotProguard
    data class ScoreTrackEntity(val channel: String = "我的",
                                val scene: String = "公共", val state: String, var source: String? = null, var buttontype: String? = null)

    /**
     * Property initializers run in declaration order, so this is built before the init block; the
     * login state is read once, and a later login does not change it.
     */
    private val mValue = ScoreTrackEntity(state = getState(), source = getSource(label))

    private fun getSource(label: String?): String? {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(label), this, changeQuickRedirect, false, 21910,
                arrayOf<Class<*>>(String::class.java), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String?
        }

        /**
         * For example, "a_1005" maps to "szdjcf", while an unknown label such as "x" is returned
         * unchanged, and null stays null because the map has no null key.
         */
        return mapOf("wd_1081" to "wddjcf",
                "a_1081" to "jqzdcf",
                "a_1005" to "szdjcf",
                "wdzdcf" to "wdzdcf")[label]?.takeIf { it.isNotEmpty() } ?: label
    }

    private fun getState(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21909,
                arrayOf<Class<*>>(), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String
        }

        return if (MemoryCache.Instance.isLogin()) "登录" else "未登录"
    }


    private lateinit var iv_close: ImageView

    private lateinit var tv_good: TextView

    private lateinit var tv_bad: TextView

    /**
     * setContentView must come before initView so that findViewById finds the buttons.
     */
    init {
        setContentView(R.layout.common_score_dialog_layout)

        // Back press and outside touches do not close it; only the three buttons dismiss the
        // dialog.
        setCancelable(false)

        ImmersionBar.withDialog(mActivity, this).reset()


        setProperties()

        initView()
    }


    private fun initView() {

        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21906, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        iv_close = findViewById(R.id.iv_close)
        tv_good = findViewById(R.id.tv_good)
        tv_bad = findViewById(R.id.tv_bad)

        // All three handlers track a click with their own button type first, then dismiss.
        iv_close.setOnClickListener {

            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 21911,
                            arrayOf<Class<*>>(CommonScoreDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            sendTrack(buttonType = "关闭")
            dismiss()
        }

        tv_good.setOnClickListener {

            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 21912,
                            arrayOf<Class<*>>(CommonScoreDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            // Tracking comes before the market attempt, so the click is recorded even when no
            // market app exists.
            sendTrack(buttonType = "给好评")
            try {
                // The market URI carries this app's package name plus a th_name parameter;
                // FLAG_ACTIVITY_NEW_TASK starts the store in its own task.
                val uri = Uri.parse("market://details?id=" + context.packageName + "&th_name=need_comment")
                val marketIntent = Intent(Intent.ACTION_VIEW, uri)
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mActivity.startActivity(marketIntent)
            } catch (e: Exception) {
                // startActivity throws when no market app handles the URI; the catch turns that
                // into a toast and the feedback page.
                UiKit.showShortToast("您的手机还没有安装任何应用市场", mActivity)
                toSuggestion()
            }

            // dismiss runs in both branches, after the market or the feedback page has been
            // started.
            dismiss()
        }

        tv_bad.setOnClickListener {

            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 21913,
                            arrayOf<Class<*>>(CommonScoreDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }
            sendTrack(buttonType = "去吐槽")
            toSuggestion()
            dismiss()
        }
    }

    /**
     * The defaults send the click action and label; show() instead passes the show pair with a
     * null buttonType.
     */
    private fun sendTrack(action: String = actionClick, buttonType: String? = null, label: String = labelClick) {

        if (PatchProxy.proxy(arrayOf<Any?>(action, buttonType, label), this, changeQuickRedirect, false, 21908,
                        arrayOf<Class<*>>(String::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null or empty buttonType keeps the previous value, so the show event carries null, and
        // after a click the value stays on the shared mValue.
        if (!buttonType.isNullOrEmpty()) {
            mValue.buttontype = buttonType
        }

        //埋点上报

        if (!TextUtils.isEmpty(mLabel)) {

            // The last argument is the literal string "null", not a null reference.
            Track.getInstance(mActivity)
                    .trackActivityFull(mActivity, category, action, label, JsonHelper.getInstance().toJson(mValue), "null")
        }
    }

    private fun setProperties() {

        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21904, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        // If window is null, every window setting below is skipped.
        val dialogWindow = window
        if (null != dialogWindow) {
            // 对 window 设置
            dialogWindow.setWindowAnimations(R.style.FullScreenDialog_BackgroundNull)
            val lp = dialogWindow.attributes
            // 这是设置成屏幕全揭
            if (MemoryCache.Instance.dm != null) {
                // Full-screen size is applied only when MemoryCache has dm; otherwise the default
                // size stays while gravity and background still change.
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            dialogWindow.attributes = lp
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun toSuggestion() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21907, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        // The feedback page address travels under the "url" key to the inner web/main route, which
        // is started from the host Activity.
        val bundle = Bundle().apply {
            putString("url", "https://feedback.example/kefu/#/suggestionApp/180013/%E5%85%B6%E4%BB%96/0/1")
        }

        URLBridge.createInnerRouter("web", "main")
                .putExtras(bundle)
                .routeFromContext(mActivity)
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21905, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        super.show()
        // Tracked after super.show(), with the show action and label and no button type.
        sendTrack(actionShow, null, labelShow)
    }


}
