/*
 * Hosts a virtual view inside a scroll view that can scroll in two directions, and passes Android
 * measure and layout on to that virtual view. A virtual view is bound through setVirtualView or
 * setVirtualViewOnly and kept in mView. onMeasure and onLayout then forward to mView's
 * onLayoutMeasure and onLayoutLayout when it is an INativeLayout, and the measured size is read
 * back from its comMeasuredWidth and comMeasuredHeight. attachViews walks the virtual tree, puts
 * at most one native child into this scroll view, and recurses into nested native layouts. Each
 * method first offers the call to a Robust patch through PatchProxy.
 */
package com.qualerel.andorid.virtualview.view.scrollview

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.shizhefei.view.hvscrollview.HVScrollView
import com.tmall.wireless.vaf.virtualview.container.ClickHelper
import com.tmall.wireless.vaf.virtualview.core.IContainer
import com.tmall.wireless.vaf.virtualview.core.Layout
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.view.nlayout.INativeLayout
import com.tmall.wireless.vaf.virtualview.view.nlayout.INativeLayoutImpl
import com.qualerel.utils.LogCat

class ScrollViewImpl(context: Context) : HVScrollView(context), IContainer, INativeLayoutImpl {
    /**
     * Bound virtual view. It stays null until a setter receives a non-null view, and the
     * no-argument attachViews throws while it is null.
     */
    var mView: ViewBase? = null

    override fun setVirtualView(view: ViewBase?) {
        // PatchProxy reports isSupported when a patch for this method is set in
        // changeQuickRedirect. The patch has then already run, so the body below is skipped; every
        // method here follows the same pattern.
        if (PatchProxy.proxy(arrayOf<Any?>(view), this@ScrollViewImpl,
                        changeQuickRedirect, false, 17180, arrayOf(ViewBase::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        // A null view leaves any earlier binding in place rather than clearing it.
        if (null != view) {
            mView = view
            // Hands this native view to the virtual view through z1 before the draw flag is
            // checked.
            mView!!.z1(this)
            if (mView!!.d2()) {
                // A ViewGroup skips its own onDraw by default, so drawing is turned on only when
                // the virtual view's d2() returns true.
                setWillNotDraw(false)
            }
            // Only this setter constructs a ClickHelper on the view; setVirtualViewOnly binds the
            // same way without one.
            ClickHelper(this)
        }
    }

    /**
     * VirtualScrollView calls this when it creates its own scroll view, so that scroll view gets
     * no ClickHelper.
     */
    fun setVirtualViewOnly(view: ViewBase?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this@ScrollViewImpl,
                        changeQuickRedirect, false, 17181, arrayOf(ViewBase::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        if (null != view) {
            mView = view
            mView!!.z1(this)
            if (mView!!.d2()) {
                setWillNotDraw(false)
            }
        }
    }

    override fun getVirtualView(): ViewBase? {
        return mView
    }

    override fun getHolderView(): View {
        return this
    }

    override fun getType(): Int {
        return -1
    }

    override fun destroy() {}
    /**
     * Runs only for an INativeLayout whose D0() is false; in every other case nothing happens.
     */
    private fun onViewBaseLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (PatchProxy.proxy(arrayOf(changed, l, t, r, b), this@ScrollViewImpl,
                        changeQuickRedirect, false, 17183, arrayOf(Boolean::class.java, Int::class.java,
                        Int::class.java, Int::class.java, Int::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        if (mView != null && mView is INativeLayout) {
            if (!mView!!.D0()) {
                (mView as INativeLayout?)!!.onLayoutLayout(changed, l, t, r, b)
                LogCat.debug(TAG, "onViewBaseLayout: " + (b - t))
            }
        }
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (PatchProxy.proxy(arrayOf(changed, l, t, r, b), this@ScrollViewImpl,
                        changeQuickRedirect, false, 17178, arrayOf(Boolean::class.java, Int::class.java,
                        Int::class.java, Int::class.java, Int::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        // Passes local coordinates, so the origin is always 0,0. A layout at l=10, t=20, r=110,
        // b=220 becomes 0, 0, 100, 200, and the debug log prints 200.
        onViewBaseLayout(changed, 0, 0, r - l, b - t)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(widthMeasureSpec, heightMeasureSpec), this@ScrollViewImpl,
                        changeQuickRedirect, false, 17177, arrayOf(Int::class.java, Int::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        onViewBaseMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Asks the virtual view to measure itself, then adopts its comMeasuredWidth and
     * comMeasuredHeight as this view's measured size.
     */
    private fun onViewBaseMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(widthMeasureSpec, heightMeasureSpec), this@ScrollViewImpl,
                        changeQuickRedirect, false, 17182, arrayOf(Int::class.java, Int::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        if (mView != null && mView is INativeLayout) {
            if (!mView!!.D0()) {
                (mView as INativeLayout?)!!.onLayoutMeasure(widthMeasureSpec, heightMeasureSpec)
            }
            // Runs even when D0() is true and onLayoutMeasure was skipped, so whatever comMeasured
            // size the virtual view currently holds is used.
            setMeasuredDimension(mView!!.comMeasuredWidth, mView!!.comMeasuredHeight)
            LogCat.debug(TAG, "onViewBaseMeasure: height - " + mView!!.comMeasuredHeight)
        }
    }

    override fun attachViews() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this@ScrollViewImpl,
                        changeQuickRedirect, false, 17179, arrayOfNulls<Class<*>>(0),
                        Void.TYPE).isSupported
        ) {
            return
        }
        // Starts the walk at the bound virtual view, with this scroll view as the display holder;
        // mView must be set first.
        attachViews(mView!!, this)
    }

    /**
     * Gives the node its display holder through w1, then attaches the node's native view to this
     * scroll view. Layout nodes also pass their children down, either through their own native
     * layout or, when they have none, back through this method.
     */
    override fun attachViews(view: ViewBase, displayViewHolder: View?) {
        if (PatchProxy.proxy(arrayOf(view, displayViewHolder), this@ScrollViewImpl,
                        changeQuickRedirect, false, 17176, arrayOf(ViewBase::class.java, View::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        view.w1(displayViewHolder)
        if (view is Layout) {
            val realView = view.i0()
            // A Layout whose i0() is this scroll view itself, as VirtualScrollView's is, has no
            // separate native view to add. The else branch therefore attaches its children
            // straight to this scroll view.
            if (realView != null && realView !== this) {
                if (realView.parent == null) {
                    // Width and height come from the node's J().a and J().b.
                    val params = ViewGroup.LayoutParams(view.J().a, view.J().b)
                    // Only one direct child is accepted; a second native view is logged and not
                    // added.
                    if (childCount == 0) {
                        addView(realView, params)
                    } else {
                        LogCat.error(TAG, "Err: ScrollView can only add one child")
                    }
                } else {
                    // A view that already has a parent is not added again. Only its width and
                    // height are refreshed from J(), and assigning layoutParams requests a new
                    // layout.
                    val currentLayoutParams = realView.layoutParams
                    currentLayoutParams.width = view.J().a
                    currentLayoutParams.height = view.J().b
                    realView.layoutParams = currentLayoutParams
                }
                // A nested native layout attaches the node's children into itself, with realView
                // as their holder, so they do not count against this view's single child.
                if (realView is INativeLayoutImpl) {
                    val iNativeLayoutImpl =
                        realView as INativeLayoutImpl
                    val childs = view.o2()
                    if (childs != null) {
                        val N: Int = childs.size
                        for (childIndex in 0 until N) {
                            iNativeLayoutImpl.attachViews(childs[childIndex], realView)
                        }
                    }
                }
            } else {
                view.w1(displayViewHolder)
                val childs = view.o2()
                if (childs != null) {
                    val N = childs.size
                    for (childIndex in 0 until N) {
                        // Children keep the same holder, and each may try to add a native view
                        // here; only the first one added succeeds.
                        attachViews(childs[childIndex]!!, displayViewHolder)
                    }
                }
            }
        } else {
            // Non-layout nodes follow the same one-child rule for adding or resizing their native
            // view, but have no children to walk.
            val realView = view.i0()
            if (realView != null) {
                if (realView.parent == null) {
                    val params = ViewGroup.LayoutParams(view.J().a, view.J().b)
                    if (childCount == 0) {
                        addView(realView, params)
                    } else {
                        LogCat.error(TAG, "Err: ScrollView can only add one child")
                    }
                } else {
                    val currentLayoutParams = realView.layoutParams
                    currentLayoutParams.width = view.J().a
                    currentLayoutParams.height = view.J().b
                    realView.layoutParams = currentLayoutParams
                }
            }
        }
    }

    companion object {
        private const val TAG = "ScrollViewImpl"

        /**
         * Static patch hook that every PatchProxy call in this class reads; as a plain Java field,
         * patch code can set it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
