/*
 * Frame layout whose setEnabled toggles a flag. When the flag is false, the layout intercepts
 * every touch event so its children receive none.
 */
package com.qualerel.android.module.pay.halfscreenpay.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class EnableFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyle
) {
    private var enabled = true
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // An intercepted event goes to this layout's own onTouchEvent instead of the child.
        return !enabled
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        requestLayout()
    }
}
