/*
 * Keeps an Android Context in a static field shared across callers.
 */
package com.ly.sec.device;

import android.content.Context;

public final class AppContextHolder {
    public static Context appContext;
}
