/*
 * A text view that counts down a payment deadline once per second. setTime starts a CountDownTimer
 * whose callbacks redraw the text through set and then notify the tick and time-over listeners.
 * Calling setTime again cancels the running timer first, and stopCountDown cancels it so no
 * further tick or finish callbacks arrive.
 */
package com.qualerel.android.module.pay.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.qualerel.android.module.pay.R;
import com.qualerel.utils.string.style.StringFormatBuilder;
import com.qualerel.utils.string.style.StyleString;

/**
 * 支付流程统一倒计时控件
 */

public class PaymentCountDownView extends AppCompatTextView {

    public PaymentCountDownView(Context context) {
        this(context, null);
    }

    public PaymentCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private CountDownTimer mCountDownTimer;
    private TimeChangedListener mTimeChangedListener;
    private CountDownListener mCountDownListener;


    /**
     * Colours selectSource with paylib_item_orange and appends front unstyled, giving for example
     * an orange "05" followed by the minute unit.
     */
    private Spanned highLight(String selectSource, String front) {
        StringFormatBuilder builder = new StringFormatBuilder();
        builder.appendStyle(new StyleString(getContext(), selectSource).foregroundColor(R.color.paylib_item_orange));
        builder.appendString(front);
        return builder.getSpanned();
    }

    private void set(long time) {
        // Milliseconds are floored to whole seconds and split. For example, 3,725,000 ms is 3725
        // s, which gives 1 hour, 2 minutes and 5 seconds, shown as "1", "02", "05". The hour part
        // appears only when it is positive.
        int second = (int) (time / 1000);

        int hour = second / 3600;
        int minute = second % 3600 / 60;
        int sec = second % 60;

        // setText replaces the previous tick's text before the parts are appended.
        setText(R.string.pay_left_time);

        if (hour > 0) {
            append(highLight(String.valueOf(hour), getContext().getString(R.string.pay_left_time_hour)));
        }

        append(highLight(String.format("%02d", minute), getContext().getString(R.string.pay_left_time_minute)));
        append(highLight(String.format("%02d", sec), getContext().getString(R.string.pay_left_time_second)));

    }

    public void setTime(long second) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The total is converted to milliseconds and ticks every 1000 ms. onFinish draws 0, so the
        // view ends showing "00" minutes and "00" seconds.
        mCountDownTimer = new CountDownTimer(1000 * second, 1000) {
            @Override
            public void onFinish() {
                set(0);
                if (mCountDownListener != null) {
                    mCountDownListener.onTimeOver();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                set(millisUntilFinished);
                if (mTimeChangedListener != null) {
                    mTimeChangedListener.onTick(millisUntilFinished);
                }
            }
        };
        mCountDownTimer.start();
    }

    public void setTimeChangedListener(TimeChangedListener timeChangedListener) {
        this.mTimeChangedListener = timeChangedListener;
    }

    public void setTimeOverListener(CountDownListener countDownListener) {
        this.mCountDownListener = countDownListener;
    }

    public void stopCountDown() {

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public interface TimeChangedListener {
        void onTick(long millisUntilFinished);
    }

    public interface CountDownListener {
        void onTimeOver();
    }

}
