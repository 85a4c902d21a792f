/*
 * Base for content views shown in a bottom pop. A subclass gives a layout, and the first read of
 * binding inflates that layout into this frame and makes the frame swallow clicks.
 */
package com.qualerel.android.module.pay.halfscreenpay.bottompop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseBottomContentView<Binding : ViewDataBinding> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    @LayoutRes
    abstract fun getLayoutID(): Int

    val binding by lazy {
        // Consume clicks so they don't reach the views behind this one
        setOnClickListener { }
        // Attaches the layout to this frame, so getLayoutID must already be answerable wherever
        // binding is first read, even from a subclass init.
        DataBindingUtil.inflate<Binding>(
            LayoutInflater.from(context), getLayoutID(), this, true
        )
    }
}
