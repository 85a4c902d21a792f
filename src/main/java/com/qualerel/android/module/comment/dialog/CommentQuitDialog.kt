/*
 * Non-cancelable full-screen dialog offering two choices: give up, which runs the caller's
 * GiveUpCallback and closes, or continue, which only closes. The constructor inflates the layout,
 * resets ImmersionBar for this dialog, sizes the window and then binds views and listeners. Every
 * method and click handler first asks PatchProxy whether it takes over the call, and returns early
 * if it does.
 */
package com.qualerel.android.module.comment.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.comment.R
import com.qualerel.immersion.ImmersionBar
import com.qualerel.utils.string.style.StringFormatBuilder

class CommentQuitDialog(context: Context, private val giveup: GiveUpCallback) : Dialog(context, android.R.style.Theme_Holo_NoActionBar) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The cast throws ClassCastException if the dialog is built with a non-Activity context; the
     * Activity is needed for ImmersionBar and for resources.
     */
    private val mActivity: Activity = context as Activity


    private lateinit var rootView: LinearLayout
    private lateinit var tv_giveup: TextView
    private lateinit var tv_continue: TextView
    private lateinit var tv_tips: TextView

    /**
     * setContentView must run before initView, or findViewById would find no views and the
     * lateinit assignments would fail.
     */
    init {

        setContentView(R.layout.comment_quit_dialog_layout)

        // Back press and outside touches do not close it, so only the two buttons dismiss the
        // dialog.
        setCancelable(false)

        ImmersionBar.withDialog(mActivity, this).reset()

        setProperties()

        initView()
    }


    private fun initView() {

        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21227, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        rootView = findViewById(R.id.rootView)
        tv_giveup = findViewById(R.id.tv_giveup)
        tv_continue = findViewById(R.id.tv_continue)
        tv_tips = findViewById(R.id.tv_tips)
        // The builder gets the full sentence and the substring "20里程"; only that substring is
        // colored main_orange in the resulting spannable.
        tv_tips.text = StringFormatBuilder("发布点评，有机会获得20里程哦！", "20里程").setColor(mActivity.resources.getColor(R.color.main_orange)).spannableBuilder
        tv_giveup.setOnClickListener {

            // If PatchProxy handles this click, tracking, the callback and dismiss are all
            // skipped.
            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 21228,
                            arrayOf<Class<*>>(CommentQuitDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }

            sendTrack("放弃")
            // The callback runs before dismiss, so the caller acts while the dialog is still
            // showing.
            giveup.callback()
            dismiss()
        }

        tv_continue.setOnClickListener {

            if (PatchProxy.proxy(arrayOf<Any?>(this, it), null, changeQuickRedirect, true, 21229,
                            arrayOf<Class<*>>(CommentQuitDialog::class.java, View::class.java), Void.TYPE).isSupported) {
                return@setOnClickListener
            }

            sendTrack("继续编辑")
            dismiss()
        }

        // Clicks on the background do nothing
        rootView.setOnClickListener { }
    }

    private fun setProperties() {

        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21225, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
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
            // A transparent window background lets the layout's own drawing replace the theme's
            // background.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun show() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21226, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        super.show()
        // Tracking runs after super.show(), so "show" is reported only once the dialog is
        // displayed.
        sendTrack("show")
    }

    /**
     * Receives "放弃", "继续编辑" or "show" depending on the caller.
     */
    private fun sendTrack(value : String){
        // Does nothing at present
    }


    /**
     * Implemented by the caller; invoked only from the give-up button, before the dialog is
     * dismissed.
     */
    interface GiveUpCallback {
        fun callback()
    }


}
