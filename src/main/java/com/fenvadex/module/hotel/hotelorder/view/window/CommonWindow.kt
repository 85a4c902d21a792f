/*
 * Shows a full-screen popup with a title and body text that slides up from the bottom and slides
 * down again before closing. The constructor inflates the layout, keeps the inner container and
 * root views, and sets the layout as the content. initView then sizes the window, fills in the
 * texts, and wires the close icon and the root area to dismissWindow. showCostWindow anchors the
 * popup to the activity's decor view and starts the slide-in on container. dismissWindow plays the
 * slide-out and calls dismiss only when it ends. The context must be an Activity, since both paths
 * cast it.
 */
package com.fenvadex.module.hotel.hotelorder.view.window

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.fenvadex.module.android.hotel.R
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderFillinUtils

class CommonWindow (val context: Context, val title: String, val content: String): PopupWindow(){

    /**
     * containerView is the inflated layout used as contentView, container is the part that
     * animates, and rootView is the surrounding area whose click closes the window.
     */
    private val containerView: View
    private val rootView: View
    private val container: View

    init {
        containerView = LayoutInflater.from(context).inflate(R.layout.ih_common_window, null)
        container = containerView.findViewById(R.id.hotel_fill_in_common_container) as View
        rootView = containerView.findViewById(R.id.hotel_fill_in_common_root) as View
        // Assigning contentView here gives the popup its content before showCostWindow can display
        // it.
        contentView = containerView
        initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14059, arrayOf(), Void.TYPE).isSupported) return
        // MATCH_PARENT in both directions, together with disabled clipping below, lets the popup
        // extend over the screen, so taps outside container land on rootView.
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0x37383D))
        containerView.isFocusable = true

        val title = containerView.findViewById(R.id.hotel_fill_in_common_title) as TextView
        val content = containerView.findViewById(R.id.content) as TextView
        val closeImg = containerView.findViewById(R.id.hotel_fill_in_common_close) as ImageView
        title.setText(this.title);
        // The title is set directly, while the body text goes through
        // HotelOrderFillinUtils.setContentText.
        HotelOrderFillinUtils.setContentText(context, content, this.content, 24, 0)
        isOutsideTouchable = true
        isClippingEnabled = false
        // Both clicks go to dismissWindow rather than dismiss, so closing from them plays the
        // slide-out first.
        closeImg.setOnClickListener(View.OnClickListener {
            if (PatchProxy.proxy(arrayOf<Any>(this@CommonWindow, it), null, changeQuickRedirect, true, 14063, arrayOf(CommonWindow::class.java, View::class.java), Void.TYPE).isSupported) return@OnClickListener
            this@CommonWindow.dismissWindow()
        })
        rootView.setOnClickListener(View.OnClickListener {
            if (PatchProxy.proxy(arrayOf<Any>(this@CommonWindow, it), null, changeQuickRedirect, true, 14064, arrayOf(CommonWindow::class.java, View::class.java), Void.TYPE).isSupported) return@OnClickListener
            this@CommonWindow.dismissWindow()
        })
    }

    private fun showWindowAnim() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14061, arrayOf(), Void.TYPE).isSupported) return
        // setAnimation only attaches the animation, which runs when container is next drawn; that
        // is why it is called right after showAtLocation.
        val animationIn = AnimationUtils.loadAnimation(context, R.anim.hc_slide_up_in)
        container.setAnimation(animationIn)
    }

    fun dismissWindow() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14062, arrayOf(), Void.TYPE).isSupported) return
        // Nothing happens if the activity is finishing or the popup is already hidden, so a second
        // call while hidden returns at once.
        if ((context as Activity).isFinishing()) return
        if (!isShowing) return
        val animationOut: Animation = AnimationUtils.loadAnimation(context, R.anim.hc_slide_down_out)
        container.startAnimation(animationOut)
        // The real dismiss happens in onAnimationEnd, so the popup stays on screen for the length
        // of the slide-out.
        animationOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 14065, arrayOf(Animation::class.java), Void.TYPE).isSupported) return
            }

            override fun onAnimationEnd(animation: Animation) {
                if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 14066, arrayOf(Animation::class.java), Void.TYPE).isSupported) return
                this@CommonWindow.dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {
                if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 14067, arrayOf(Animation::class.java), Void.TYPE).isSupported) return
            }
        })
    }

    public fun showCostWindow() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14060, arrayOf(), Void.TYPE).isSupported) return
        // Returns early when the popup is already showing, so repeated calls don't show it again
        // or restart the slide-in.
        if (isShowing()) return
        // The popup is anchored to the decor view at Gravity.BOTTOM, and the cast requires context
        // to be an Activity.
        showAtLocation((context as Activity).window.decorView, Gravity.BOTTOM, -1, -1)
        showWindowAnim()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
