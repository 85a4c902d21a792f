/*
 * Base for layers that each paint into their own offscreen bitmap and copy it onto a view's
 * canvas. initCanvas must run before draw, clearCanvas or invalidate, because the bitmap, canvas
 * and cell list are lateinit. The index and focus flag are set from outside and read by
 * subclasses.
 */
package com.qualerel.widget.vc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect

abstract class Drawer {
    private lateinit var rectList: List<Rect>
    private lateinit var bitmap: Bitmap
    private lateinit var canvas: Canvas
    private var index: Int = 0
    private var isFocused: Boolean = false

    open fun setContent(content: String) {}
    abstract fun onDraw(canvas: Canvas)

    fun clearCanvas() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    }

    /**
     * Copies the bitmap first and lets the subclass repaint it afterwards, so what this onDraw
     * paints shows on the next draw call.
     */
    fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        onDraw(this.canvas)
    }

    /**
     * Returns null when the bitmap was already recycled, otherwise Unit.
     */
    fun recycleBitmap() = if (bitmap.isRecycled) {
        null
    } else {
        bitmap.recycle()
    }

    /**
     * Repaints the offscreen bitmap without copying it anywhere.
     */
    fun invalidate() = onDraw(canvas)

    fun initCanvas(rectList: List<Rect>, measureWidth: Int, measureHeight: Int) {
        this.rectList = rectList
        bitmap = Bitmap.createBitmap(measureWidth, measureHeight, Bitmap.Config.ARGB_8888)
        canvas = Canvas()
        canvas.setBitmap(bitmap)
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setFocused(isFocused: Boolean) {
        this.isFocused = isFocused
    }

    fun setRectList(rectList: List<Rect>) {
        this.rectList = rectList
    }

    fun getIndex(): Int {
        return index
    }

    fun isFocused(): Boolean {
        return isFocused
    }

    fun getRectList(): List<Rect> {
        return rectList
    }
}
