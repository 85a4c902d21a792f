/*
 * Shows a toast-like popup at the top of the hosting Activity's window, with content taken from a
 * bound entity. bindView must run before show, because it creates the view, makes it the
 * contentView and attaches its drag callbacks. show places the popup, records the view's on-screen
 * bounds once it is laid out, and starts the dismiss timer on the shared handler. The touch
 * interceptor uses those bounds to tell taps from drags, and drag start and stop pause, restart or
 * end that timer.
 */
package com.qualerel.widget.toast

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow

import com.google.mytcjson.Gson
import com.qualerel.utils.ui.WindowUtils
import com.qualerel.widget.R
import com.qualerel.widget.toast.base.BaseTopToastView
import com.qualerel.widget.toast.entity.TopToastEntity
import com.qualerel.widget.toast.listener.ToastDragListener
import com.qualerel.widget.toast.view.TopToastCollectView
import com.qualerel.widget.toast.view.TopToastView

/**
 * The context must be an Activity, because show and the touch interceptor cast it to one.
 */
class TopToastPopWindow(val context: Context) : PopupWindow(context) {

    private var toastView: BaseTopToastView? = null
    private var clickListener: (() -> Unit)? = null
    
    private var startX = 0f
    private var startY = 0f
    private var offsetX = 0f
    private var offsetY = 0f

    init {
        width = WindowUtils.getScreenWidth(context)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(
            ColorDrawable(
                context.resources.getColor(android.R.color.transparent)
            )
        )
        animationStyle = R.style.Tcw_Toast_Anim
        isFocusable = true
        isOutsideTouchable = false
        isClippingEnabled = false

        // 触摸拦截
        setTouchInterceptor { v, event ->
            if (contentViewRect.contains(event.x.toInt(), event.y.toInt())) {
                // Inside the recorded bounds, DOWN and other moves pass through to the view by
                // returning false. An UP whose movement on its larger axis stays within 5 px
                // counts as a tap: for DOWN at (100,40) and UP at (103,41), offsetX is 3, so the
                // click callback runs and the event is consumed.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = event.x
                        startY = event.y
                        return@setTouchInterceptor false
                    }

                    MotionEvent.ACTION_UP -> {
                        val endX = event.x
                        val endY = event.y
                        offsetX = endX - startX
                        offsetY = endY - startY
                        if (Math.abs(offsetX) > Math.abs(offsetY)) {
                            if (offsetX in (-5f..5f)) {
                                // 左右点击
                                clickListener?.invoke()
                            } else {
                                return@setTouchInterceptor false

                            }
                        } else {
                            if (offsetY in (-5f..5f)) {
                                // 上下点击
                                clickListener?.invoke()
                            } else {
                                return@setTouchInterceptor false

                            }
                        }
                    }

                    else -> {
                        return@setTouchInterceptor false
                    }
                }
            } else {
                (context as Activity).getWindow().getDecorView().dispatchTouchEvent(event);
            }
            // Reached after a tap, or after a touch outside the bounds that was already
            // re-dispatched to the Activity's decor view, so the popup consumes it.
            return@setTouchInterceptor true
        }
    }


    /**
     * Clears every pending callback first, so repeated calls restart the timer and don't stack.
     * The delay is the entity duration, or 5000 ms without one, plus 1000 ms, so a duration of
     * 3000 gives 4000 ms.
     */
    private fun startAutoDismissTimer() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            dismiss()
        }, (toastEntity?.duration?.toLong() ?: defaultShowInternal) + internal)
    }

    private fun stopAutoDismissTimer() {
        handler.removeCallbacksAndMessages(null)
    }

    fun bindView(
        entityStr: String?,
        block: () -> Unit
    ) {
        bindView(
            gson.fromJson(
                entityStr,
                TopToastEntity::class.java
            ), block
        )
    }

    fun show() {
        showAtLocation(
            (context as Activity).getWindow().getDecorView(),
            Gravity.TOP, 0, 0
        )
        // The bounds are only known after layout, and until then the rect is empty, so touches go
        // to the decor view; the listener removes itself after its first run.
        toastView?.viewTreeObserver?.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                toastView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                toastView?.getGlobalVisibleRect(contentViewRect)
            }
        })
        toastView?.startPollingView()

        startAutoDismissTimer()
    }

    private val contentViewRect: Rect = Rect()

    private val gson = Gson()
    private var toastEntity: TopToastEntity? = null

    /**
     * Bound to the constructing thread's looper, so the popup must be built on a thread that has
     * one.
     */
    private val handler: Handler = Handler()
    private val defaultShowInternal = 5000L
    private val internal = 1000L

    fun bindView(
        entity: TopToastEntity?,
        block: () -> Unit
    ) {
        // A null entity, including a failed or null JSON parse from the string overload, leaves
        // the earlier view and listener in place.
        if (entity == null) {
            return
        }
        clickListener = block
        toastEntity = entity
        toastView = if (entity.isCollectMode()) {
            TopToastCollectView(context)
        } else {
            TopToastView(context)
        }
        contentView = toastView
        toastView?.bindView(entity)

        // 设置高度 适配
        toastView?.setTopPadding(WindowUtils.getStatusBarHeight(toastView!!.context))
        // 设置监听事件
        toastView?.setMoveStatusListener(object : ToastDragListener {
            // Dragging pauses auto-dismiss, and on release the popup either dismisses or restarts
            // the full delay.
            override fun onMoveStart() {
                stopAutoDismissTimer()
            }

            override fun onMoveStop(isDismiss: Boolean) {
                if (isDismiss) {
                    dismiss()
                } else {
                    startAutoDismissTimer()
                }
            }
        })
    }

}
