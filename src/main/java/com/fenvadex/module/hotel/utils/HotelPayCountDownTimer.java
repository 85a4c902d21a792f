/*
 * Forwards each tick and the final finish of an Android CountDownTimer to a PayCountDownListener,
 * with timing left to CountDownTimer.
 */
package com.fenvadex.module.hotel.utils;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HotelPayCountDownTimer extends CountDownTimer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, in which case ticks and the finish are ignored without error.
     */
    private final PayCountDownListener listener;

    /**
     * Counting starts only when the caller calls start(), which is inherited from CountDownTimer.
     */
    public HotelPayCountDownTimer(long millisInFuture, long countDownInterval, PayCountDownListener payCountDownListener) {
        super(millisInFuture, countDownInterval);
        this.listener = payCountDownListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this,
                changeQuickRedirect, false, 16191, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 16192,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Receives the remaining milliseconds on each interval, then one onFinish when the time runs
     * out.
     */
    public interface PayCountDownListener {
        void onTick(long millisUntilFinished);
        void onFinish();
    }

}
