/*
 * Shrinks a TextView's text size until its text fits on one line of the measured width, stepping
 * down from a maximum towards a minimum. It sets the size directly on the view's paint after each
 * measure pass.
 */
package com.qualerel.widget.textview

import android.content.Context
import android.content.res.TypedArray
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.TextView
import com.qualerel.widget.R

/**
 * 类描述：文本根据规定大小和控件宽度进行自适应大小显示
 */

class AutoAdaptSizeView : TextView {

    /**
     * 允许的最大的textsize
     */
    var maxTextSize: Float = 0f
    /**
     * 允许的最小的textsize
     */
    var minTextSize: Float = 0f
    /**
     * 精细度
     */
    var granularityTextSize: Float = 1f

    /**
     * When the view is built from code, all bounds stay 0, so setValidTextSize returns at once
     * until the fields are set.
     */
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) { initAttribute(attributeSet) }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) { initAttribute(attributeSet) }

    /**
     * 初始化属性
     * @param attributeSet 设置的属性集合
     */
    private fun initAttribute(attributeSet: AttributeSet) {

        val array: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AutoAdaptSizeView, 0, 0)
        maxTextSize = array.getDimension(R.styleable.AutoAdaptSizeView_maxTextSize, 0f)
        minTextSize = array.getDimension(R.styleable.AutoAdaptSizeView_minTextSize, 0f)
        // getDimension converts dp or sp values to pixels; the step defaults to 1 px.
        granularityTextSize = array.getDimension(R.styleable.AutoAdaptSizeView_granularityTextSize, 1f)

        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after super so that measuredWidth holds this pass's width.
        setValidTextSize(text.toString(), measuredWidth)
    }

    /**
     * 设置合适字体大小
     * @param text 要显示的文字字段
     * @param textWidth 文本控件的宽度
     */
    fun setValidTextSize(text: String, textWidth: Int) {
        var expectTextSize = maxTextSize
        // Any bound or width that is not positive turns fitting off and leaves the current size.
        if (expectTextSize <= 0f || minTextSize <= 0f || granularityTextSize <= 0f || textWidth <= 0) {
            return
        }

        val controlWidth: Int = textWidth - paddingLeft - paddingRight;
        val textPaint: TextPaint;
        textPaint = paint
        paint.setTextSize(expectTextSize)

        // Example: max 20, min 12, step 3, and the text first fits at 14. The sizes go 20, 17, 14
        // and then stop. If the text were still too wide at 14, the next size of 11 would be
        // clamped to 12 and the loop would end.
        while ((expectTextSize > minTextSize) && (textPaint.measureText(text) > controlWidth)) {
            expectTextSize -= granularityTextSize;
            if (expectTextSize <= minTextSize) {
                expectTextSize = minTextSize;
                textPaint.setTextSize(expectTextSize);
                break;
            } else {
                textPaint.setTextSize(expectTextSize);
            }
        }
    }

}
