/*
 * Paints a recommendation header band (a screen-wide background with a bold centered title between
 * two icons) above chosen items of a RecyclerView, and spaces items in a two-column staggered
 * grid. Three position filters steer it: itemFilter decides whether an item gets any offsets,
 * headerFilter whether headerHeight is reserved above it, and drawFilter whether onDraw paints the
 * band there. Bitmaps, text and dimensions load once in init. The band is drawn at the child's top
 * minus headerHeight, so drawFilter and headerFilter must agree for it to fill the reserved gap.
 */
package com.qualerel.android.module.order.recommend

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.qualerel.android.module.order.R
import com.qualerel.utils.ui.WindowUtils

/**
 * 功能：订单推荐列表 ItemDecoration
 */
@NBSInstrumented
class OrderRecommendDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each filter receives the adapter position; a null filter acts as false in both
     * getItemOffsets and onDraw.
     */
    var headerFilter: ((Int) -> Boolean)? = null
    var drawFilter: ((Int) -> Boolean)? = null
    var itemFilter: ((Int) -> Boolean)? = null

    /**
     * Scaled uniformly so its width matches the screen width; e.g. a 540 px wide resource on a
     * 1080 px screen gets scale 2 on both axes.
     */
    private var scaledBackground: Bitmap
    private val iconBitmap: Bitmap
    private val title: String
    private val headerHeight: Int
    private val edgePadding: Int
    private val centerPadding: Int
    private val verticalPadding: Int
    private val titlePadding: Int

    private val textPaint: Paint
    private val bitmapPaint: Paint

    init {
        val background = NBSBitmapFactoryInstrumentation.decodeResource(context.resources, R.drawable.bg_order_recommend)
        val scale = context.let { WindowUtils.getScreenWidth(it).toFloat() / background.width }
        scaledBackground = Bitmap.createBitmap(background, 0, 0, background.width, background.height,
                Matrix().apply { postScale(scale, scale) }, true)
        iconBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.resources, R.drawable.img_order_recommend)
        title = context.resources.getString(R.string.order_recommend_title)
        headerHeight = context.resources.getDimensionPixelOffset(R.dimen.order_recommend_header_height)
        edgePadding = context.resources.getDimensionPixelOffset(R.dimen.order_recommend_edge_padding)
        centerPadding = context.resources.getDimensionPixelOffset(R.dimen.order_recommend_center_padding)
        verticalPadding = context.resources.getDimensionPixelOffset(R.dimen.order_recommend_vertical_padding)
        titlePadding = context.resources.getDimensionPixelOffset(R.dimen.order_recommend_title_padding)

        // 绘制标题
        textPaint = Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            color = context.resources.getColor(R.color.main_primary)
            isFakeBoldText = true
            textSize = context.resources.getDimension(R.dimen.text_size_list)
        }
        bitmapPaint = Paint()
    }

    private fun drawBackground(canvas: Canvas, top: Float) {
        // If a patch set through changeQuickRedirect handles the call, PatchProxy reports
        // isSupported and the body is skipped; all five methods here begin with this check.
        if (PatchProxy.proxy(arrayOf(canvas, top), this, changeQuickRedirect, false, 23689, arrayOf(Canvas::class.java, Float::class.java), Void.TYPE).isSupported) {
            return
        }
        canvas.drawBitmap(scaledBackground, 0f, top, bitmapPaint)
    }

    private fun drawTitle(canvas: Canvas, top: Float) {
        if (PatchProxy.proxy(arrayOf(canvas, top), this, changeQuickRedirect, false, 23690, arrayOf(Canvas::class.java, Float::class.java), Void.TYPE).isSupported) {
            return
        }
        val fontMetrics = textPaint.fontMetricsInt
        val x = context.let { WindowUtils.getScreenWidth(it) } / 2f
        // Baseline that vertically centers the glyph box, using integer halving. E.g. headerHeight
        // 100, top -30, bottom 8: (100 - 8 - 30) / 2 = 31, minus top gives 61 below the band top,
        // so the box spans 31 to 69.
        val y = top + (headerHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top
        canvas.drawText(title, x, y, textPaint)
    }

    private fun drawIcons(canvas: Canvas, top: Float) {
        if (PatchProxy.proxy(arrayOf(canvas, top), this, changeQuickRedirect, false, 23691, arrayOf(Canvas::class.java, Float::class.java), Void.TYPE).isSupported) {
            return
        }
        val centerX = context.let { WindowUtils.getScreenWidth(it) } / 2
        // Icons are centered vertically and sit titlePadding from each side of the measured title;
        // the left one is shifted by its own width so its right edge faces the text.
        val iconTop = ((headerHeight - iconBitmap.height) / 2) + top

        // 绘制左侧图标
        canvas.drawBitmap(
                iconBitmap,
                centerX - textPaint.measureText(title) / 2 - titlePadding - iconBitmap.width,
                iconTop,
                bitmapPaint
        )

        // 绘制右侧图标
        canvas.drawBitmap(
                iconBitmap,
                centerX + textPaint.measureText(title) / 2 + titlePadding,
                iconTop,
                bitmapPaint
        )
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (PatchProxy.proxy(arrayOf(outRect, view, parent, state), this, changeQuickRedirect, false, 23687, arrayOf(Rect::class.java, View::class.java, RecyclerView::class.java, RecyclerView.State::class.java), Void.TYPE).isSupported) {
            return
        }
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        // Offsets apply only when itemFilter returns true; otherwise, including a null filter,
        // every side is zeroed. Matching items get headerHeight on top only if headerFilter also
        // returns true, plus verticalPadding below.
        itemFilter?.invoke(position)?.takeIf { it }?.let {
            headerFilter?.invoke(position)?.takeIf { it }?.let {
                outRect.top = headerHeight
            } ?: kotlin.run {
                outRect.top = 0
            }
            outRect.bottom = verticalPadding
            (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let {
                // An even span index is the left column, with edgePadding left and nothing right;
                // odd spans get centerPadding left and edgePadding right, so centerPadding
                // separates the columns. Views without staggered params keep the zero sides set by
                // super.
                outRect.left = if ((it.spanIndex) % 2 == 0) edgePadding else centerPadding
                outRect.right = if ((it.spanIndex) % 2 == 0) 0 else edgePadding
            }
        } ?: run {
            outRect.top = 0
            outRect.bottom = 0
            outRect.left = 0
            outRect.right = 0
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (PatchProxy.proxy(arrayOf(c, parent, state), this, changeQuickRedirect, false, 23688, arrayOf(Canvas::class.java, RecyclerView::class.java, RecyclerView.State::class.java), Void.TYPE).isSupported) {
            return
        }

        val childCount = parent.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val view = parent.getChildAt(i)
                view?.let {
                    val position = parent.getChildAdapterPosition(it)
                    // onDraw paints beneath the item views; the child's top minus headerHeight is
                    // where the inset reserved by getItemOffsets begins.
                    val offset: Float = it.top.toFloat() - headerHeight

                    // 绘制背景
                    drawFilter?.invoke(position)?.takeIf { it }?.let {
                        // Background first so title and icons paint over it.
                        drawBackground(c, offset)
                        drawTitle(c, offset)
                        drawIcons(c, offset)
                    }
                }
            }
        }

        super.onDraw(c, parent, state)
    }
}
