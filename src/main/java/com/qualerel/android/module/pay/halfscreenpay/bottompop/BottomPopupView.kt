/*
 * Frame that shows a pop's header (title, optional subtitle and close button) above a slot holding
 * one content view. The close button asks the hosting context to dismiss the top pop, which only
 * happens when that context is a BottomPopShowListener.
 */
package com.qualerel.android.module.pay.halfscreenpay.bottompop

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import com.qualerel.android.module.pay.databinding.PayPopHeaderViewBinding
import com.qualerel.android.module.pay.R

class BottomPopupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding by lazy {
        DataBindingUtil.inflate<PayPopHeaderViewBinding>(
            LayoutInflater.from(context),
            R.layout.pay_pop_header_view,
            this,
            true
        )
    }

    init {
        binding.close.setOnClickListener {
            context.dismissBottomPop()
        }
    }

    fun setContent(title: CharSequence?, subTitle: CharSequence?, contentView: View) {
        binding.title.text = title
        binding.subTitle.text = subTitle
        // A null or empty subtitle hides its row instead of leaving a blank line.
        binding.subTitle.isGone = TextUtils.isEmpty(subTitle)
        // Clearing first keeps exactly one content view in the slot when setContent is called
        // again.
        binding.contentContainer.removeAllViews()
        binding.contentContainer.addView(contentView)
    }
}
