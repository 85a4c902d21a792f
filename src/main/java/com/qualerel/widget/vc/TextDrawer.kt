/*
 * Draws each character of the stored text centered in the cell at the same position. setContent
 * stores the text and repaints at once, so initCanvas must have run first.
 */
package com.qualerel.widget.vc

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

@Suppress("DEPRECATION")
class TextDrawer(
    private val fontColor: Int,
    private val fontSize: Int
) : Drawer() {

    private var text: String = ""
    private val textPaint by lazy {
        Paint().apply {
            color = fontColor
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            textAlign = Paint.Align.CENTER
            textSize = fontSize.toFloat()
        }
    }

    private fun drawChar(canvas: Canvas, rect: Rect, text: Char) {
        // Baseline is centerY minus half of top plus bottom: with top -40, bottom 10 and centerY
        // 50 it is 65.
        val fontMetrics = textPaint.fontMetrics
        // Vertically center the glyph within the rect
        canvas.drawText(
            text.toString(),
            rect.centerX().toFloat(),
            rect.centerY() - fontMetrics.top.div(2f) - fontMetrics.bottom.div(2f),
            textPaint
        )
    }

    override fun onDraw(canvas: Canvas) {
        clearCanvas()
        // Text longer than the cell list throws when indexing the cells.
        for (i in text.indices) {
            drawChar(canvas, getRectList()[i], text[i])
        }
    }

    override fun setContent(content: String) {
        text = content
        invalidate()
    }
}
