package com.qualerel.android.module.crash;

import android.content.Context;

/**
 * Catches the uncaught exceptions of the process: the strategy sees each one, then the handler that
 * was installed before takes it as usual.
 */
public class CrashCollection implements Thread.UncaughtExceptionHandler {

    private final ICrashStrategy strategy;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashCollection(ICrashStrategy strategy, Thread.UncaughtExceptionHandler previous) {
        this.strategy = strategy;
        this.previous = previous;
    }

    /**
     * Runs the strategy's start check, then installs the handler.
     */
    public static void init(Context context, ICrashStrategy strategy) {
        strategy.onInit(context);
        Thread.setDefaultUncaughtExceptionHandler(new CrashCollection(strategy, Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A failing strategy must not hide the crash from the previous handler.
        try {
            strategy.onCatchException(thread, ex);
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
