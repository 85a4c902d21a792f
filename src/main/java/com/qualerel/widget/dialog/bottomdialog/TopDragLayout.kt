/*
 * A FrameLayout that lets its first child be dragged upward with ViewDragHelper and, on release,
 * settles it either fully above the layout or back to its laid-out spot. Touches reach the helper
 * through onInterceptTouchEvent and onTouchEvent, and capture starts only when the recorded down
 * point lies inside dragArea or the layout itself. While the child moves, its distance from the
 * resting top becomes a 0–1 fraction passed to onDragging; onDragStart fires on capture and
 * onDragEnd when the fraction hits 1. computeScroll drives the settle animation frame by frame.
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
import com.qualerel.utils.ui.DimenUtils
import kotlin.math.abs

class TopDragLayout : FrameLayout {
    /***
     * 拖拽松手后消失或移动到原位的时长
     */
    private val mDismissDuration = 300
    /***
     * 松手后判断是否消失的速度阈值
     */
    private val mDismissVelocity = 2000f

    /***
     * 松手后判断是否消失的进度
     */
    private val mDismissFraction = .5f
    /***
     * 松手后判断是否消失的距离
     */
    private val mDismissDistance = 70f
    /**
     * 按下时的屏幕坐标 y
     */
    private var mDownY = 0f
    /**
     * 按下时的屏幕坐标 x
     */
    private var mDownX = 0f
    /***
     * 拖拽移动位置
     */
    private var mDragDistance: Float = 0.toFloat()
    /*** 拖拽进度，范围 0~1 */
    private var mDragFraction: Float = 0.toFloat()

    private var onDragging: ((Float) -> Unit)? = null
    private var onDragStart: (() -> Unit)? = null
    private var onDragEnd: (() -> Unit)? = null

    /**
     * There is no primary constructor, so each secondary constructor must create the helper
     * itself.
     */
    private val mDragHelper: ViewDragHelper
    /** 保存子View的初始位置信息  */
    private var mLeft: Int = 0
    private var mTop: Int = 0

    /**
     * When null, the whole layout is the hit region; bounds are taken in screen coordinates, so
     * any on-screen view can serve.
     */
    var dragArea: View? = null

    constructor(context: Context) : super(context) {
        mDragHelper = ViewDragHelper.create(this, DragCallback())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mDragHelper = ViewDragHelper.create(this, DragCallback())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mDragHelper = ViewDragHelper.create(this, DragCallback())
    }

    override fun computeScroll() { // 4.处理惯性滑动
        if (mDragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    fun onDragEnd(listener: () -> Unit) {
        onDragEnd = listener
    }

    fun onDragStart(listener: () -> Unit) {
        onDragStart = listener
    }

    fun onDragging(listener: (Float) -> Unit) {
        onDragging = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            // Aborting cancels any settle still running, so a new touch starts from a clean state;
            // raw coordinates are stored because tryCaptureView compares them with
            // getLocationOnScreen.
            mDragHelper.abort()
            mDownX = ev.rawX
            mDownY = ev.rawY
        }
        return mDragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 2.获取位置
        mLeft = getChildAt(0).left
        mTop = getChildAt(0).top
        Log.d("DragLayout", "mTop-> $mTop")
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean { // 3.onTouchEvent 中传递事件
        mDragHelper.processTouchEvent(ev)
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and up event.
        return true
    }

    /***
     * 拖拽进度达到 1
     */
    private fun onDragEnd() {
        onDragEnd?.invoke()
    }

    /***
     * 开始拖拽
     */
    private fun onDragStart() {
        onDragStart?.invoke()
    }

    /**
     * 滑动过程
     */
    private fun onDragging() {
        onDragging?.invoke(mDragFraction)
    }

    inner class DragCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(
            child: View,
            pointerId: Int
        ): Boolean {
            val rect = Rect()
            val xy = IntArray(2)
            val target = dragArea ?: this@TopDragLayout
            target.getLocationOnScreen(xy)
            rect.set(xy[0], xy[1], xy[0] + target.width, xy[1] + target.height)

            Log.d(
                "DragLayout",
                "mDownX:$mDownX mDownY:$mDownY $rect"
            )
            return rect.contains(mDownX.toInt(), mDownY.toInt())
        }

        /*** 水平方向位置固定不动 */
        override fun clampViewPositionHorizontal(
            child: View,
            left: Int,
            dx: Int
        ): Int {
            return mLeft
        }

        /***
         * 限制View竖直方向上的移动
         */
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            Log.d("DragLayout", "clampViewPositionVertical")
            var ntop = top
            // Top is kept between -height (child fully above the layout) and mTop, so the child
            // can never move below its resting spot; with height 800 and mTop 0, top -900 becomes
            // -800 and top 50 becomes 0.
            if (ntop < -this@TopDragLayout.height) {
                ntop = -this@TopDragLayout.height
            } else if (ntop > mTop) {
                ntop = mTop
            }
            Log.d("DragLayout", "clampViewPositionVertical->$ntop")
            return ntop
        }

        /*** 水平方向拖拽范围 */
        override fun getViewHorizontalDragRange(child: View): Int {
            return 0
        }

        /*** 竖直方向拖拽范围 */
        override fun getViewVerticalDragRange(child: View): Int {
            // The span from the resting top up to -height; with mTop 0 and height 800 this is 800.
            return abs(mTop + this@TopDragLayout.height)
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            super.onViewCaptured(capturedChild, activePointerId)
            mDragFraction = 0f
            onDragStart()
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            super.onViewPositionChanged(changedView, left, top, dx, dy)
            Log.d("DragLayout", "onViewPositionChanged->dx=$dx,dy=$dy")
            // 注意：滑动到顶部的时候，top为负，getViewVerticalDragRange的取值为正，因此取绝对值
            mDragDistance = abs(top - mTop).toFloat()
            mDragFraction = mDragDistance / getViewVerticalDragRange(changedView).toFloat()
            if (mDragFraction < 0) {
                mDragFraction = 0f
            } else if (mDragFraction > 1) {
                mDragFraction = 1f
            }
            onDragging()
            // Settling also moves the child through this callback, so a dismiss settle reaching
            // -height triggers onDragEnd as well.
            if (mDragFraction == 1f) {
                onDragEnd()
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            super.onViewReleased(releasedChild, xvel, yvel)
            Log.d("DragLayout", "onViewReleased $yvel")
            // Dismiss on an upward fling faster than 2000 px/s, or after a drag of at
            // least 70 dp.
            val isTopRefresh = -yvel > mDismissVelocity || mDragDistance >= (DimenUtils.dpToPx(
                context,
                mDismissDistance
            ))
            val finalLeft = mLeft
            // Settling to -height drives the fraction to 1; otherwise the child returns to mTop.
            val finalTop = if (isTopRefresh) {
                -this@TopDragLayout.height
            } else {
                mTop
            }
            mDragHelper.settleCapturedViewAt(finalLeft, finalTop)
            // Invalidating starts the computeScroll loop that keeps continueSettling running until
            // the child arrives.
            this@TopDragLayout.invalidate()
        }
    }
}
