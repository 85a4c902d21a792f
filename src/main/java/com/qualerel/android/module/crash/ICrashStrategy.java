package com.qualerel.android.module.crash;

import android.content.Context;

/**
 * What the app does at start and on each uncaught exception.
 */
public interface ICrashStrategy {
    void onInit(Context context);

    void onCatchException(Thread thread, Throwable ex);
}
