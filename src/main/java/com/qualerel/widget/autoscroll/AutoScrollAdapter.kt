/*
 * Supplies ViewPager pages for a looping carousel. A real item list is exposed as a much larger
 * virtual page count, and every virtual position maps back to an item by modulo. Pages the pager
 * removes are kept in a cache, which is drawn on before the subclass is asked to create a new
 * view; each view is then bound to the item for its position. Helper methods pick a starting page
 * in the middle of the virtual range and tell when a selected page sits within one data-length of
 * either end.
 */
package com.qualerel.widget.autoscroll

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * 轮播适配器
 */
abstract class AutoScrollAdapter<T> : PagerAdapter() {

    /**
     * With more than one item, getCount multiplies the item count by this value, so swipes rarely
     * reach the virtual ends.
     */
    companion object {
        /**
         *  重复倍数
         */
        const val LOOP_MULTIPLIER = 500
    }

    /**
     * 数据
     */
    private val items = ArrayList<T>()

    /**
     * 缓存
     */
    private val cachedViews = ArrayList<View>()

    fun getDataCount() = items.size

    fun getItems() = items

    /**
     * 创建控件回调
     */
    abstract fun createView(container: ViewGroup): View

    /**
     * 绑定控件回调
     */
    abstract fun bindItemView(view: View, itemInfo: T, position: Int)

    /**
     * Removed views go into the cache rather than being dropped, and instantiateItem takes from
     * its front.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        container.removeView(view)
        cachedViews.add(view)
    }

    /**
     * 根据返回的position获取真实的position用于刷新数据
     */
    fun getRealPosition(position: Int) = position % getDataCount()


    /**
     *  根据currentItem获取真实的position用于获取真实的数据
     */
    fun getInitialPosition(position: Int): Int {
        // 在无数据或者无重复的情况下就直接返回0
        if (count <= 1) {
            // With zero or one page, 0 is the only valid index.
            return 0
        }
        //轮播图设置起始点为中间位置 用于实现左右轮播效果
        var startIndex = count / 2
        // 需要矫正下
        val offset = startIndex % getDataCount()
        // For example, with 3 items the count is 1500, startIndex is 750, and 750 % 3 = 0, so no
        // shift is applied.
        if (offset != 0) {
            // 将中心点矫正到第一个开始
            startIndex -= offset
        }
        // 返回为正确的position值
        return startIndex + getRealPosition(position)
    }

    /**
     * With an empty list, the modulo in getRealPosition divides by zero and throws.
     */
    fun getItem(position: Int) = items[getRealPosition(position)]

    override fun getCount(): Int {
        val dataCount = getDataCount()
        // For example, 3 items give 1500 pages, while 1 item gives exactly 1 page, so a single
        // item never loops.
        return if (dataCount > 1) dataCount * LOOP_MULTIPLIER else dataCount
    }

    /**
     * 判断当前选中的position是否为边界值(
     * 轮播值设置起始点为中间位置 用于实现左右轮播效果 但是基于ViewPager的事件分发机制
     * 所以要做好边界点判断 在边界点的时候 需要重新定位边界点的指定位置）
     */
    fun isEdgePosition(viewSelectedPosition: Int): Boolean {

        val dataCount = getDataCount()

        // For example, with 3 items and a count of 1500, pages 0 to 3 fail this test and pages
        // 1497 to 1499 fail the next one, so both are treated as edges.
        val left = viewSelectedPosition - dataCount > 0
        val right = viewSelectedPosition + dataCount < count

        return !(left && right)
    }

    fun setItems(list: ArrayList<T>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        // Because getItemPosition returns POSITION_NONE, this forces every live page to be
        // destroyed and rebuilt from the new list.
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // 优先复用缓存的控件
        val view = if (cachedViews.isEmpty()) {
            createView(container)
        } else {
            cachedViews.removeAt(0)
        }

        val realPosition = getRealPosition(position)
        // The item is looked up by real index, but the binder receives the virtual position.
        bindItemView(view, items[realPosition], position)

        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // The view itself is the page key returned by instantiateItem, so identity is enough.
        return obj == view
    }

    override fun getItemPosition(obj: Any): Int {
        // 数据变化时重新创建并绑定所有页面
        return POSITION_NONE
    }

}
