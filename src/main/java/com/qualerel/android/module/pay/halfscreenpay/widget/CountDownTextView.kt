/*
 * Text view that counts down to a payment deadline once per second and rewrites its whole text on
 * every tick. setExpiryDate starts a CountDownTimer whose callbacks call showCountDownText. That
 * method builds a fixed prefix, highlighted number-and-unit pieces and a fixed suffix. Only one
 * timer runs at a time, and detaching from the window cancels it.
 */
package com.qualerel.android.module.pay.halfscreenpay.widget

import android.content.Context
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.qualerel.android.module.pay.R
import com.qualerel.utils.string.style.StringFormatBuilder
import com.qualerel.utils.string.style.StyleString

class CountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(
    context,
    attrs,
    defStyle
) {
    private var countDownTimer: CountDownTimer? = null

    private fun showCountDownText(millisUntilFinished: Long) {
        // Integer division truncates to whole seconds. For example, 3725000 ms gives 3725, which
        // splits into hour 1, minute 62 % 60 = 2 and second 5, shown as 1, 02 and 05.
        val millSecond = (millisUntilFinished / INTERVAL).toInt()
        val hour = millSecond / 60 / 60
        val minute = (millSecond / 60) % 60
        val second = millSecond % 60
        // Assigning text clears the previous tick's output before the pieces are appended.
        text = "请在"
        if (hour > 0) {
            append(highLight(hour.toString(), context.getString(R.string.pay_left_time_hour)))
        }
        append(highLight(String.format("%02d", minute), context.getString(R.string.pay_left_time_minute)))
        append(highLight(String.format("%02d", second), context.getString(R.string.pay_left_time_second)))
        append("内完成支付")
    }

    private fun highLight(highLightText: String, unit: String): Spanned {
        val sf = StringFormatBuilder()
        sf.appendStyle(
            StyleString(context, highLightText)
                .foregroundColor(R.color.paylib_item_orange)
                .style(Typeface.BOLD)
        )
        sf.appendString(unit)
        return sf.getSpanned()
    }

    fun setExpiryDate(timer: Long) {
        // Cancelling first stops an earlier timer from writing over the new countdown.
        countDownTimer?.cancel()
        // timer is given in seconds and is converted to milliseconds here.
        countDownTimer = object : CountDownTimer(timer * 1000, INTERVAL.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                showCountDownText(millisUntilFinished)
            }

            override fun onFinish() {
                showCountDownText(0)
            }
        }
        countDownTimer?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimer?.cancel()
    }

    companion object {
        private const val INTERVAL = 1000
    }

    init {
        setTextColor(ContextCompat.getColor(context, R.color.main_hint))
    }
}
