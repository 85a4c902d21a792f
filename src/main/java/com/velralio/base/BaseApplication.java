/*
 * Custom Application that stores itself in a static field when created, so other code can reach
 * the application context through getContext; the field stays null until onCreate runs.
 */
package com.velralio.base;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseApplication extends Application {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Application context;
    public static Application getContext() {
        return context;
    }
    @Override
    public void onCreate() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 5116,
                        new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        context = this;
    }
}
