/*
 * Draws a blinking vertical cursor in the cell at the current index. Each onDraw call either
 * paints the cursor or clears once while hidden. It then flips visibility when more than
 * cursorDuration milliseconds have passed since the last flip, so the blink also depends on how
 * often onDraw is called.
 */
package com.qualerel.widget.vc

import android.graphics.Canvas
import android.graphics.Paint

@Suppress("DEPRECATION")
class CursorDrawer(
    private val cursorWidth: Int,
    private val cursorHeight: Int,
    private val cursorColor: Int,
    private val cursorDuration: Int
) : Drawer() {

    private var lastToggleTime: Long = 0
    private var visible = true
    /**
     * Set after a hidden frame has been cleared, so later hidden frames skip clearing until the
     * cursor is drawn again.
     */
    private var cleared = false
    private val cursorPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = cursorColor
            style = Paint.Style.FILL
            strokeWidth = cursorWidth.toFloat()
        }
    }

    private fun drawCursor(canvas: Canvas) {
        clearCanvas()
        if (!isFocused()) {
            return
        }
        if (getIndex() >= getRectList().size) {
            return
        }
        val original = getRectList()[getIndex()]
        val l = original.centerX()
        // A 100-pixel-high cell with a 40-pixel cursor gives t0 = 30 and a line from 30 to 70; a
        // cursor taller than the cell starts at 0.
        val t0 = Math.max((original.height() - cursorHeight) / 2, 0)
        val t = t0.toFloat()
        canvas.drawLine(
                l.toFloat(),
                t,
                l.toFloat(),
                (t0 + cursorHeight).toFloat(),
                cursorPaint)
    }

    override fun onDraw(canvas: Canvas) {
        if (visible) {
            drawCursor(canvas)
            cleared = false
        } else if (!cleared) {
            clearCanvas()
            cleared = true
        }
        // Blink: flip visibility once the interval has passed
        val currentTime = System.currentTimeMillis()
        // lastToggleTime starts at 0, so the first call flips visibility right after the first
        // draw.
        if (currentTime - lastToggleTime > cursorDuration) {
            lastToggleTime = currentTime
            visible = !visible
        }
    }
}
