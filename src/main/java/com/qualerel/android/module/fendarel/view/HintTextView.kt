/*
 * Keeps its text on one line with an end ellipsis, and can tell whether the whole text is wider
 * than the room its parent last offered. onMeasure runs normal measuring and then stores the width
 * spec's size and mode. isOverWith compares the drawn width of the text with that stored size, so
 * its answer only reflects layout after a measure pass. Both methods first hand their arguments to
 * PatchProxy.proxy under their own number, and they return the supported result instead of running
 * their body.
 */
package com.qualerel.android.module.fendarel.view

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class HintTextView : AppCompatTextView {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var mParentWidth: Int = 0
    private var mParentMode: Int = 0

    constructor(
        context: Context
    ) : this(context, null)

    constructor(
        context: Context, attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // These are set after the super constructor has read the XML attributes, so they override
        // any maxLines or ellipsize given there.
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Before any measure the stored width is 0, so with no padding any non-empty text reports true
     * and empty text false. With width 300, paddings 10 and 10 and drawable padding 8, the limit
     * is 272, and a text measuring 280 gives true.
     */
    fun isOverWith(): Boolean {
        var isOverWidth = false
        val patchRedirect =
            changeQuickRedirect
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(),
            this,
            patchRedirect,
            false,
            24447,
            arrayOf(),
            Boolean::class.java
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        val paint2 = Paint(paint)
        val measureText = paint2.measureText(text.toString())
        // Text no longer fits into the measured width minus paddings and drawable padding
        if (measureText > mParentWidth - paddingLeft - paddingRight - compoundDrawablePadding) {
            isOverWidth = true
        }
        return isOverWidth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val patchRedirect =
            changeQuickRedirect
        val clazzArr = arrayOf(Int::class.java, Int::class.java)
        val objArr = arrayOf(
            Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)
        )
        if (PatchProxy.proxy(
                objArr,
                this,
                patchRedirect,
                false,
                24446,
                clazzArr,
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This is the size the parent offers in the spec, which need not equal the width this view
        // measured itself to.
        mParentWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        mParentMode = View.MeasureSpec.getMode(widthMeasureSpec)
    }
}
