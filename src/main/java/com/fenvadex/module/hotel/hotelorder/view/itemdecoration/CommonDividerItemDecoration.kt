/*
 * Draws a divider strip below each visible RecyclerView child except the last, and reserves room
 * for it. getItemOffsets adds height pixels under every item, and onDraw paints a filled rectangle
 * of that height starting at each child's bottom edge, inset by marginStart on the left and
 * marginEnd on the right. The paint's colour and fill style are set once in init, so a later
 * colour change has to go to paint directly.
 */
package com.fenvadex.module.hotel.hotelorder.view.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.fenvadex.module.android.hotel.R

class CommonDividerItemDecoration @JvmOverloads constructor(
    context: Context,
    var marginStart: Int = 0,
    var marginEnd: Int = 0,
    var height: Int = 2,
    @param:ColorInt dividerColor: Int = context.resources.getColor(R.color.ih_color_E0E0E0),
) : RecyclerView.ItemDecoration() {
    var context: Context = context
        set(context) {
            if (PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 14056, arrayOf(Context::class.java), Void.TYPE).isSupported)return
            field = context
        }
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    @ColorInt
    private var dividerColor = 0



    override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
        // When the PatchProxy check reports the call as handled, the offset is left untouched and
        // the method returns.
        if (PatchProxy.proxy(arrayOf<Any>(outRect, itemPosition, parent), this, changeQuickRedirect, false, 14058, arrayOf(Rect::class.java, Int::class.javaPrimitiveType, RecyclerView::class.java), Void.TYPE).isSupported) return
        // Only the bottom is offset, and every item gets it, the last one included; with the
        // default height of 2 each row gets 2 px below it.
        outRect.set(0, 0, 0, height)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView) {
        if (PatchProxy.proxy(arrayOf<Any>(canvas, parent), this, changeQuickRedirect, false, 14057, arrayOf(Canvas::class.java, RecyclerView::class.java), Void.TYPE).isSupported) return
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // With 5 visible children, indices 0 to 3 get a divider and index 4 does not.
            if (i != parent.childCount - 1) {//最后一个不画
                // The horizontal bounds follow the child's own left and right, so a 300 px wide
                // child with marginStart 16 and marginEnd 16 gets a 268 px strip.
                val left = child.left.toFloat() + marginStart
                val top = child.bottom.toFloat()
                val right = child.right.toFloat() - marginEnd
                val bottom = top + height
                canvas.drawRect(left, top, right, bottom, paint)
            }
        }
    }

    init {
        this.dividerColor = dividerColor
        paint.color = dividerColor
        paint.style = Paint.Style.FILL
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
