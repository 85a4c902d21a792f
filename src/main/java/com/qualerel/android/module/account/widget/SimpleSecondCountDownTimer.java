/*
 * Counts down whole seconds on a TextView. Building the timer disables the view, each tick of
 * about one second shows the seconds left in the hint color, and onFinish enables the view again
 * with the resend text in green. The timer does not start itself; the caller must invoke
 * CountDownTimer.start().
 */
package com.qualerel.android.module.account.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.account.R;

/**
 * 倒计时
 */
public class SimpleSecondCountDownTimer extends CountDownTimer {
    private static final int MILLIS_PER_SECOND = 1000;
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView textView;

    /**
     * Private, so every instance goes through the seconds constructor, which also stores the view
     * and disables it.
     */
    private SimpleSecondCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public SimpleSecondCountDownTimer(int seconds, TextView textView) {
        // Converts seconds to milliseconds with a one-second tick, so 60 gives 60000 ms and about
        // one tick per second.
        this(seconds * 1000, MILLIS_PER_SECOND);
        this.textView = textView;
        // Disabled at once, even before start(), and enabled again only in onFinish; cancel() does
        // not call onFinish, so it leaves the view disabled.
        this.textView.setEnabled(false);
    }

    public int getColorValue(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 20400, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return textView.getResources().getColor(resId);
    }

    public String getStringValue(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 20399, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return textView.getResources().getString(resId);
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        textView.setEnabled(true);
        textView.setText(getStringValue(R.string.verify_code_resend));
        textView.setTextColor(getColorValue(R.color.main_green));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 20397, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Integer division truncates, so with 59999 ms left the text starts with 59, followed by
        // the seconds-left string.
        textView.setText(millisUntilFinished / MILLIS_PER_SECOND + getStringValue(R.string.verify_code_second_left));
        textView.setTextColor(getColorValue(R.color.main_hint));
    }
}
