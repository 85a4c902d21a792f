/*
 * Tracks whether the app is in the foreground by counting activities between onActivityStarted and
 * onActivityStopped, and remembers the most recently resumed activity. When the count drops to
 * zero, ScreenShotHelper stops observing; a later start from zero resumes it. init should run
 * first, since it resets the count and starts observing.
 */
package com.velralio.base.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velralio.base.screenobserver.ScreenShotHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class ActivityLifeCycleListener implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true so the app counts as foreground before any activity callback arrives.
     */
    private boolean isForeground = true;
    /**
     * Marks the first start after init, when observing is already on, so that start does not call
     * setForeground(true) again.
     */
    private boolean firstStarted = true;
    /**
     * Number of activities started but not yet stopped. Switching screens keeps it above zero
     * because Android starts the new activity before stopping the old one.
     */
    private int startCount;
    /**
     * Held weakly so a finished activity can still be collected.
     */
    private WeakReference<Activity> topActivity;

    private void setForeground(boolean foreground) {
        if (PatchProxy.proxy(new Object[]{new Byte(foreground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5148, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isForeground = foreground;
        if (foreground) {
            ScreenShotHelper.startObserving();
        } else {
            ScreenShotHelper.stopObserving();
        }
    }

    /**
     * Null before any resume, or once that activity has been collected.
     */
    public Activity getTopActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5144, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        WeakReference<Activity> weakReference = this.topActivity;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.startCount = 0;
        this.firstStarted = true;
        ScreenShotHelper.startObserving();
    }

    public boolean isForeground() {
        return this.isForeground;
    }

    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    public void onActivityPaused(@NonNull Activity activity) {
    }

    public void onActivityResumed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5146, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.topActivity = new WeakReference<>(activity);
    }

    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    public void onActivityStarted(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5145, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Trace from init: the first start moves the count from 0 to 1 with no call. Stopping that
        // activity drops the count to 0 and calls setForeground(false). The next start from 0 then
        // calls setForeground(true).
        if (this.startCount == 0 && !this.firstStarted) {
            setForeground(true);
        }
        this.startCount++;
        this.firstStarted = false;
    }

    public void onActivityStopped(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5147, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.startCount--;
        if (this.startCount == 0) {
            setForeground(false);
        }
    }
}
