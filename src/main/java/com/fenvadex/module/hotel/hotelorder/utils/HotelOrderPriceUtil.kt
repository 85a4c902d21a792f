package com.fenvadex.module.hotel.hotelorder.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.widget.TextView

object HotelOrderPriceUtil {

    /**
     * Shows text in the colour and size (sp) given; the parts between "$" marks are bold and the
     * marks are left out, e.g. "减$30$元" shows "减30元" with "30" bold.
     */
    @JvmStatic
    fun setStyledText(textView: TextView, text: String, color: String, textSizeSp: Int) {
        val builder = SpannableStringBuilder()
        text.split("$").forEachIndexed { index, part ->
            val start = builder.length
            builder.append(part)
            if (index % 2 == 1) {
                builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textView.setTextColor(Color.parseColor(color))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
        textView.text = builder
    }
}
