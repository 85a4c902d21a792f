package com.fenvadex.module.hotel.utils;

import android.os.CountDownTimer;

/**
 * Makes count-down timers whose ticks and end go to a listener.
 */
public class CountDownTimerUtils {

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();

        /** After onFinish, when the count-down is over. */
        void onEnd();
    }

    /** A timer of millisInFuture, ticking each interval (milliseconds); not started. */
    public CountDownTimer createTimer(long millisInFuture, long interval, CountDownListener listener) {
        return new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
                listener.onEnd();
            }
        };
    }
}
