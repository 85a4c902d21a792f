/*
 * A ViewPager for looping carousels. When given an AutoScrollAdapter, it advances one page per
 * handler tick, but only while its window is visible and the adapter holds more than one item. A
 * touch-down pauses the timer, and lifting the finger resumes it. Each time scrolling settles, a
 * selected page near either end of the virtual range is swapped, without animation, for the
 * matching page in the middle, so the range never runs out. A replacement scroller is installed by
 * reflection during construction.
 */
package com.qualerel.widget.autoscroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.qualerel.utils.LogCat

/**
 *  轮播图控件
 */
class AutoScrollViewPager : ViewPager {

    /**
     * 适配器
     */
    private var autoScrollAdapter: AutoScrollAdapter<*>? = null

    /**
     * 消息队列
     */
    private val handler = AutoScrollHandler(this)

    /**
     * 上次的position
     */
    private var viewSelectedPosition = 0
    /**
     * 是否拖动中
     */
    private var isDrag = false
    /**
     * 判断是否在屏幕中
     */
    private var isOnScreen = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init()
    }

    /**
     * One item or none means nothing to rotate, so autoplay and scroll are skipped.
     */
    private fun canScroll() = getDataCount() > 1

    /**
     * Without an AutoScrollAdapter, the count is 0 and the carousel stays still.
     */
    private fun getDataCount() = autoScrollAdapter?.getDataCount() ?: 0

    private fun init() {
        initView()
        initScroller()
        initPageChange()
    }

    /**
     * 变更监听
     */
    private fun initPageChange() {
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                //滑动停止
                    ViewPager.SCROLL_STATE_IDLE -> {
                        // 这里修正位置点
                        edgeScroll()
                    }
                }


            }

            // The latest selected page is recorded here so edgeScroll can check it once scrolling
            // is idle.
            override fun onPageSelected(position: Int) {
                viewSelectedPosition = position
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

        })

    }

    /**
     * 修正边界处的位置摆放
     */
    private fun edgeScroll() {

        // For example, with 3 items, settling on page 1497 counts as an edge;
        // getInitialPosition(1497) gives 750 + 0 = 750, which shows the same item.
        autoScrollAdapter?.let {
            if (it.isEdgePosition(viewSelectedPosition)) {
                // 是边界点
                // 如果真的滑动到边界点的话，则回到初始化位置
                setCurrentItem(it.getInitialPosition(viewSelectedPosition), false)
            }
        }

    }

    /**
     * 初始化滚动器
     */
    private fun initScroller() {
        // 需要反射替换ViewPager的滚动器
        try {
            // This reads the private scroller field of ViewPager; if the lookup fails, the
            // exception is swallowed and the default scroller stays in place.
            val declaredField = ViewPager::class.java.getDeclaredField("mScroller")
            declaredField.isAccessible = true
            declaredField.set(this, AutoScroller(context))
        } catch (e: Exception) {
        }

    }

    private fun initView() {

        // 禁用越界滚动效果
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        val action = ev?.getAction()

        // start re-checks isOnScreen and the item count, so releasing a touch does not resume a
        // hidden carousel.
        if (action == MotionEvent.ACTION_DOWN) {
            isDrag = true
            //停止计时
            stop()
        } else if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            isDrag = false
            start()
        }

        // Touches always reach ViewPager, so manual swipes keep working while the timer is paused.
        return super.dispatchTouchEvent(ev)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        LogCat.debug("DiscountCountDown", "AutoScrollViewPager - onWindowVisibilityChanged ${visibility == View.VISIBLE}")

        // Visibility is tracked in isOnScreen because start refuses to run while it is false.
        if (visibility == View.VISIBLE) {
            isOnScreen = true
            start()
        } else {
            isOnScreen = false
            stop()
        }
    }

    fun scroll() {

        if (!canScroll()) {
            // 不需要操作
            return
        }
        // 做下滚动
        setCurrentItem(currentItem + 1, true)
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // Any other adapter type leaves this null, which disables autoplay while the pager still
        // shows that adapter.
        autoScrollAdapter = adapter as? AutoScrollAdapter<*>
    }

    /**
     * 轮播开始
     */
    fun start() {

        LogCat.debug("DiscountCountDown", "AutoScrollViewPager - start isOnScreen: $isOnScreen")

        // Both conditions are needed, so setting an adapter alone does not start ticking until a
        // visibility change or touch calls start again.
        if (canScroll() && isOnScreen) {
            handler.start()
        }
    }

    /**
     *  轮播结束
     */
    fun stop() {
        LogCat.debug("DiscountCountDown", "AutoScrollViewPager - stop")
        handler.stop()
    }

}
