/*
 * Draws an underline beneath each cell, clearing and repainting the whole layer on every onDraw.
 * Cells before the index use activationColor, the rest use normalColor, and the focused cell uses
 * focusColor.
 */
package com.qualerel.widget.vc

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

@Suppress("DEPRECATION")
class RectDrawer(
    private val activationColor: Int,
    private val focusColor: Int,
    private val normalColor: Int,
    private val quality: Int
) : Drawer() {

    private val blockPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = normalColor
            style = Paint.Style.FILL
            strokeWidth = quality.toFloat()
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        clearCanvas()

        // Underline drawn along the bottom edge of the block
        fun drawLine(l: Float, t: Float, r: Float, b: Float, color: Int) {
            // The paint is shared, so its color is set before each line.
            blockPaint.color = color
            // The line sits quality pixels above the bottom edge with a stroke quality pixels
            // wide; top is unused.
            canvas.drawLine(l, b - quality, r, b - quality, blockPaint)
        }

        fun drawRect(rect: RectF, color: Int) {
            drawLine(rect.left, rect.top, rect.right, rect.bottom, color)
        }

        val index = getIndex()
        for (i in 0 until getRectList().size) {
            val rect = RectF(getRectList()[i])
            // With index 2, focus on and four cells, cells 0 and 1 get activationColor and cell 3
            // normalColor. Cell 2 is skipped here and drawn last in focusColor. Without focus,
            // cell 2 is drawn in normalColor.
            if (i != index || !isFocused()) {
                when {
                    i >= index -> {
                        drawRect(rect, normalColor)
                    }
                    else -> {
                        drawRect(rect, activationColor)
                    }
                }
            }
        }
        if (isFocused()) {
            // An index outside the list draws no focus line.
            if (index in 0 until getRectList().size) {
                drawRect(RectF(getRectList()[index]), focusColor)
            }
        }
    }
}
