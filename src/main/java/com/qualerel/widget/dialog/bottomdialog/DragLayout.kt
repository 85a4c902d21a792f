/*
 * Lets the user drag a child straight down, then on release either animates it off the bottom edge
 * or springs it back to where layout placed the first child. onInterceptTouchEvent records the raw
 * down point and asks ViewDragHelper whether to intercept. onTouchEvent feeds the rest of the
 * gesture to the helper, and DragCallback clamps, measures and settles the child. onLayout must
 * run before any drag, because the resting left/top it records are the clamp bounds and the return
 * target. Progress reaches callers through three registered listeners, and computeScroll drives
 * the settle animation frame by frame.
 */
package com.qualerel.widget.dialog.bottomdialog

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.customview.widget.ViewDragHelper

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.utils.ui.DimenUtils

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.math.abs

class DragLayout : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Set through the public registration methods and null until then; the private dispatchers
     * below skip a null listener.
     */
    private var onDragStart:(()->Unit)? = null
    private var onDragging:((Float)->Unit)? = null
    private var onDragEnd:(()->Unit)? = null
    /**
     * A touch-down must land inside this view's on-screen bounds for a drag to start; when null,
     * the whole layout is the drag area.
     */
    var dragArea: View? = null
    /**
     * Resting position of the first child, captured in onLayout; it locks horizontal movement,
     * bounds upward movement and is the spring-back target.
     */
    private var mLeft: Int = 0
    private var mTop: Int = 0
    /**
     * Pixels the child sits below mTop, and that distance divided by the vertical drag range, kept
     * within 0..1.
     */
    private var mDragDistance: Float = 0f
    private var mDragFraction: Float = 0f
    /**
     * Raw screen coordinates of the last ACTION_DOWN; they must be screen-based because
     * tryCaptureView compares them with a getLocationOnScreen rectangle.
     */
    private var mDownX: Float = 0f
    private var mDownY: Float = 0f

    private val mDragHelper: ViewDragHelper = ViewDragHelper.create(this, DragCallback())
    private val mDismissDuration = 300
    /**
     * Downward release speed, in pixels per second as ViewDragHelper reports it, above which a
     * release dismisses regardless of distance.
     */
    private val mDismissVelocity = 2000f
    private val mDismissFraction = 0.5f
    /**
     * 70.0f, 松手时下拉距离达到70dp则关闭
     */
    private val mDismissDistance = 70.0f

    override fun computeScroll() {
        // Like every method here, it first asks PatchProxy; when the result isSupported, the
        // method returns without running its own body.
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                38137,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // continueSettling advances the settle animation one step. Each invalidate leads to
        // another draw and so another computeScroll, so the animation keeps running until it
        // reports false. Without invalidate it would stop after one step.
        if (mDragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    /**
     * Replaces any earlier listener, since only one is kept; it runs whenever a position change
     * leaves the drag fraction at exactly 1.
     */
    fun onDragEnd(listener:()->Unit) {
        if (PatchProxy.proxy(
                arrayOf(listener),
                this,
                changeQuickRedirect,
                false,
                38134,
                arrayOf<Class<*>>(Function0::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        onDragEnd = listener
    }

    /**
     * Replaces any earlier listener; it runs when the helper captures a child, right after the
     * fraction is reset to 0.
     */
    fun onDragStart(listener:()->Unit) {
        if (PatchProxy.proxy(
                arrayOf(listener),
                this,
                changeQuickRedirect,
                false,
                38132,
                arrayOf<Class<*>>(Function0::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        onDragStart = listener
    }

    /**
     * Replaces any earlier listener; it receives the clamped 0..1 fraction on every position
     * change, including during the settle animation.
     */
    fun onDragging(listener:(Float)->Unit) {
        if (PatchProxy.proxy(
                arrayOf(listener),
                this,
                changeQuickRedirect,
                false,
                38133,
                arrayOf<Class<*>>(Function1::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        onDragging = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(ev), this, changeQuickRedirect, false, 38135, arrayOf<Class<*>>(MotionEvent::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // ACTION_MASK strips the pointer-index bits. On a new gesture, any running settle is
        // aborted so the drag starts from the current position. The down point is stored before
        // the helper runs, because tryCaptureView reads it during capture.
        if (ev.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_DOWN) {
            mDragHelper.abort()
            mDownX = ev.rawX
            mDownY = ev.rawY
        }
        // The helper starts intercepting only once it sees a drag past touch slop on a draggable
        // axis, so taps still reach the children.
        return mDragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (changed) 1 else 0).toByte(), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)),
                this,
                changeQuickRedirect,
                false,
                38138,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onLayout(changed, left, top, right, bottom)
        // Requires at least one child, otherwise getChildAt(0) is null here. This is re-read on
        // every layout pass.
        mLeft = getChildAt(0).left
        mTop = getChildAt(0).top
        Log.d("DragLayout", "mTop-> $mTop")
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(ev),
            this,
            changeQuickRedirect,
            false,
            38136,
            arrayOf<Class<*>>(MotionEvent::class.java),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Returning true keeps the rest of the gesture coming to this layout even when no child
        // consumed the down event.
        mDragHelper.processTouchEvent(ev)
        return true
    }

    /**
     * Inner class so it can read the layout's height, resting position and down point; it has its
     * own patch redirect field.
     */
    inner class DragCallback : ViewDragHelper.Callback() {

        override fun getViewVerticalDragRange(child: View): Int {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(child),
                this,
                dragCallbackChangeQuickRedirect,
                false,
                38145,
                arrayOf<Class<*>>(View::class.java),
                Integer.TYPE
            )
            if (result.isSupported) {
                return result.result as Int
            }
            // Distance from the resting top to the bottom edge, for example height 1000 and mTop
            // 400 give 600. A nonzero range makes the vertical axis count for touch slop, and it
            // is the denominator of the drag fraction.
            return height - mTop
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(child),
                this,
                dragCallbackChangeQuickRedirect,
                false,
                38144,
                arrayOf<Class<*>>(View::class.java),
                Integer.TYPE
            )
            if (result.isSupported) {
                return result.result as Int
            }
            // Zero range means horizontal movement never counts toward touch slop.
            return 0
        }

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(child, Integer.valueOf(pointerId)),
                this,
                dragCallbackChangeQuickRedirect,
                false,
                38142,
                arrayOf<Class<*>>(View::class.java, Integer.TYPE),
                java.lang.Boolean.TYPE
            )
            if (result.isSupported) {
                return result.result as Boolean
            }
            // Capture depends only on where the gesture began, not on which child is touched. For
            // example, a drag area at screen (0,300) sized 1080x100 gives rect (0,300,1080,400). A
            // down at y=350 captures; y=400 does not, since Rect.contains excludes the bottom
            // edge.
            val rect = Rect()
            val point = intArrayOf(0, 0)
            val dragAreaView = dragArea ?: this@DragLayout
            dragAreaView.getLocationOnScreen(point)
            rect.set(
                point[0],
                point[1],
                point[0] + dragAreaView.width,
                point[1] + dragAreaView.height
            )
            Log.d("DragLayout", "mDownX:$mDownX mDownY:$mDownY $rect")
            return rect.contains(
                mDownX.toInt(),
                mDownY.toInt()
            )
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(capturedChild, Integer.valueOf(activePointerId)),
                    this,
                    dragCallbackChangeQuickRedirect,
                    false,
                    38143,
                    arrayOf<Class<*>>(View::class.java, Integer.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            super.onViewCaptured(capturedChild, activePointerId)
            // Resets progress for the new drag before telling the listener that dragging started.
            mDragFraction = 0f
            onDragStart()
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(child, Integer.valueOf(left), Integer.valueOf(dx)),
                this,
                dragCallbackChangeQuickRedirect,
                false,
                38146,
                arrayOf<Class<*>>(View::class.java, Integer.TYPE, Integer.TYPE),
                Integer.TYPE
            )
            if (result.isSupported) {
                return result.result as Int
            }
            // Pins the child to its laid-out left so the drag is purely vertical.
            return mLeft
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(child, Integer.valueOf(top), Integer.valueOf(dy)),
                this,
                dragCallbackChangeQuickRedirect,
                false,
                38147,
                arrayOf<Class<*>>(View::class.java, Integer.TYPE, Integer.TYPE),
                Integer.TYPE
            )
            if (result.isSupported) {
                return result.result as Int
            }
            Log.d("DragLayout", "clampViewPositionVertical")
            // Keeps the child's top between its resting spot and the layout's bottom edge. With
            // mTop 400 and height 1000, a proposed 300 becomes 400, 1200 becomes 1000 and 700 is
            // kept.
            var top = top
            if (top > height) {
                top = height
            } else if (top < mTop) {
                top = mTop
            }
            Log.d("DragLayout", "clampViewPositionVertical->$top")
            return top
        }

        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            if (PatchProxy.proxy(
                    arrayOf(changedView, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(dx), Integer.valueOf(dy)),
                    this,
                    dragCallbackChangeQuickRedirect,
                    false,
                    38148,
                    arrayOf(View::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            super.onViewPositionChanged(changedView, left, top, dx, dy)
            Log.d("DragLayout", "onViewPositionChanged->dx=$dx,dy=$dy")
            // The helper also calls this while settling, so progress is reported during the
            // animation too. For example, top 700 with mTop 400 gives distance 300, and 300/600
            // gives 0.5.
            mDragDistance = abs(top - mTop).toFloat()
            mDragFraction = mDragDistance / getViewVerticalDragRange(changedView)
            if (mDragFraction < 0) {
                mDragFraction = 0f
            } else if (mDragFraction > 1f) {
                mDragFraction = 1f
            }
            onDragging()
            // Fraction reaches 1 only when the top sits at height, whether dragged there or
            // settled there after a dismiss.
            if (mDragFraction == 1f) {
                onDragEnd()
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(releasedChild, xvel, yvel),
                    this,
                    dragCallbackChangeQuickRedirect,
                    false,
                    38149,
                    arrayOf<Class<*>>(View::class.java, java.lang.Float.TYPE, java.lang.Float.TYPE),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            super.onViewReleased(releasedChild, xvel, yvel)
            Log.d("DragLayout", "onViewReleased")
            val finalLeft: Int = mLeft
            // An upward fling has negative yvel and never passes the velocity test, so only the
            // distance can dismiss it. For example, a slow release 250 px down dismisses only if
            // the converted threshold is at most 250 px.
            val shouldDismiss = yvel > mDismissVelocity || mDragDistance >= DimenUtils.dpToPx(context,mDismissDistance)
            val finalTop = if (shouldDismiss) height else mTop
            // ViewDragHelper permits settleCapturedViewAt only inside onViewReleased; it merely
            // starts the animation, and invalidate begins the computeScroll loop that runs it.
            mDragHelper.settleCapturedViewAt(finalLeft, finalTop)
            invalidate()
        }
    }

    private fun onDragEnd() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                38141,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // These private dispatchers forward events from DragCallback to whichever listener is
        // registered; onDragging passes the current fraction.
        onDragEnd?.invoke()
    }

    private fun onDragStart() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                38139,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        onDragStart?.invoke()
    }

    private fun onDragging() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                changeQuickRedirect,
                false,
                38140,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        onDragging?.invoke(mDragFraction)
    }

    /**
     * JvmField exposes the redirect references as static fields; the layout's own methods and
     * DragCallback's methods each check a separate one.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        var dragCallbackChangeQuickRedirect: ChangeQuickRedirect? = null
    }
}
