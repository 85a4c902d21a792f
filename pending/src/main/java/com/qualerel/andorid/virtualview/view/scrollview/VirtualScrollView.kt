/*
 * Wraps ScrollViewImpl as a VHLayout, so a virtual layout can scroll in the direction chosen from
 * O0. Measure and layout make a round trip. onComMeasure and onComLayout hand the work to the
 * native scroll view, whose onMeasure and onLayout call back into onLayoutMeasure and
 * onLayoutLayout here. Those then run VHLayout's own onComMeasure and onComLayout through super.
 * w2 and x2 measure only the first child, leaving its width or height unbounded so its content can
 * be larger than the viewport.
 */
package com.qualerel.andorid.virtualview.view.scrollview

import android.graphics.Canvas
import android.view.View

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.core.ViewCache
import com.tmall.wireless.vaf.virtualview.layout.VHLayout
import com.tmall.wireless.vaf.virtualview.view.nlayout.INativeLayout

class VirtualScrollView(context: VafContext, viewCache: ViewCache) : VHLayout(context, viewCache), INativeLayout {
    val vafContext: VafContext
    /**
     * Native view returned by i0(). It is created once per instance and bound with
     * setVirtualViewOnly, so no ClickHelper is attached to it.
     */
    private var scrollView: ScrollViewImpl

    init {
        vafContext = context
        // The native view needs an Android context, which is taken from the VafContext's
        // activityContext.
        scrollView = ScrollViewImpl(context.activityContext)
        scrollView.setVirtualViewOnly(this)
    }

    override fun U0() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this@VirtualScrollView,
                        changeQuickRedirect, false, 17184, arrayOfNulls<Class<*>>(0),
                        Void.TYPE).isSupported
        ) {
            return
        }
        super.U0()
        // Any O0 other than 1 selects orientation 2.
        if (O0 == 1) {
            scrollView.setScrollOrientation(1)
        } else {
            scrollView.setScrollOrientation(2)
        }
    }

    /**
     * Measures with the first child's width unbounded, then sets this view's size from the
     * incoming modes and sizes through v2, u2 and u1.
     */
    public override fun w2(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(widthMeasureSpec, heightMeasureSpec), this@VirtualScrollView,
                        changeQuickRedirect, false, 17190, arrayOf(Int::class.java, Int::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        // Only L0[0] is measured here, children after it are ignored, and L0 must not be null.
        if (L0!!.size > 0) {
            val child = L0!![0]
            // A child whose D0() is true is not measured at all.
            if (!child.D0()) {
                // the child's width is left unbounded
                p2(child, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED),
                        heightMeasureSpec)
            }
        }
        // The size set here is built from the incoming spec. With an EXACTLY 300 width, the child
        // may measure wider than 300, but this view's width is still computed from EXACTLY and
        // 300.
        u1(v2(widthMode, width), u2(heightMode, height))
    }

    /**
     * Vertical counterpart of w2: the first child gets the incoming width spec and an UNSPECIFIED
     * height carrying the available height.
     */
    public override fun x2(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(widthMeasureSpec, heightMeasureSpec), this@VirtualScrollView,
                        changeQuickRedirect, false, 17189, arrayOf(Int::class.java, Int::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        if (L0!!.size > 0) {
            val child = L0!![0]
            if (!child.D0()) {
                // the child's height is left unbounded
                p2(child, widthMeasureSpec,
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED))
            }
        }
        // As in w2, this size comes from the incoming specs while the child's height may exceed
        // it.
        u1(v2(widthMode, width), u2(heightMode, height))
    }

    /**
     * Records l and t in j and k, then positions the native scroll view at the same rectangle.
     */
    override fun comLayout(l: Int, t: Int, r: Int, b: Int) {
        if (PatchProxy.proxy(arrayOf(l, t, r, b), this@VirtualScrollView,
                        changeQuickRedirect, false, 17187, arrayOf(Int::class.java, Int::class.java,
                        Int::class.java, Int::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        j = l
        k = t
        scrollView.layout(l, t, r, b)
    }

    /**
     * ScrollViewImpl.attachViews compares this result with itself to recognise this node and walk
     * its children instead.
     */
    override fun i0(): View {
        return scrollView
    }

    override fun B0(): Boolean {
        return true
    }

    override fun layoutDraw(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf<Any?>(canvas), this@VirtualScrollView,
                        changeQuickRedirect, false, 17191, arrayOf(Canvas::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        super.n(canvas)
    }

    override fun onComLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (PatchProxy.proxy(arrayOf(changed, l, t, r, b), this@VirtualScrollView,
                        changeQuickRedirect, false, 17186, arrayOf(Boolean::class.java, Int::class.java,
                        Int::class.java, Int::class.java, Int::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        // Calls the native view's onLayout directly; it shifts the rectangle to 0,0 and calls
        // onLayoutLayout back.
        scrollView.onLayout(changed, l, t, r, b)
    }

    override fun onComMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(widthMeasureSpec, heightMeasureSpec), this@VirtualScrollView,
                        changeQuickRedirect, false, 17185, arrayOf(Int::class.java, Int::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        // The native view's onMeasure calls onLayoutMeasure here, then takes comMeasuredWidth and
        // comMeasuredHeight as its own size.
        scrollView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayoutLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (PatchProxy.proxy(arrayOf(changed, l, t, r, b), this@VirtualScrollView,
                        changeQuickRedirect, false, 17192, arrayOf(Boolean::class.java, Int::class.java,
                        Int::class.java, Int::class.java, Int::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        // super is required: calling onComLayout would reach the override above and loop back
        // through the native view without end.
        super.onComLayout(changed, l, t, r, b)
    }

    override fun onLayoutMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(widthMeasureSpec, heightMeasureSpec), this@VirtualScrollView,
                        changeQuickRedirect, false, 17188, arrayOf(Int::class.java, Int::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        // Goes to VHLayout for the same reason; the override of onComMeasure would send the call
        // back to the native view.
        super.onComMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    class Builder : ViewBase.IBuilder {
        /**
         * Returns the patch's ViewBase when a patch handles the call; otherwise each call creates
         * a new VirtualScrollView.
         */
        override fun build(context: VafContext, viewCache: ViewCache): ViewBase {
            val redirect = PatchProxy.proxy(arrayOf<Any>(context, viewCache), this,
                    changeQuickRedirect, false, 17193, arrayOf(VafContext::class.java, ViewCache::class.java),
                    ViewBase::class.java)
            if (redirect.isSupported) {
                return redirect.result as ViewBase
            }
            return VirtualScrollView(context, viewCache)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
