/*
 * Tracks the app's activities through the application lifecycle callbacks. Each created activity
 * is kept in a list until it is destroyed, and the most recently created one is held weakly as the
 * top activity. Pause and resume events are forwarded to PermissionService, and start, stop and
 * save-state events are ignored. closeAllActivity finishes whatever is still in the list. The
 * listener only sees activities created after it is registered with the Application.
 */
package com.fenvadex.tct.hegui.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.tct.hegui.PermissionService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityLifeCycleListener implements Application.ActivityLifecycleCallbacks {
    /**
     * When a patch is loaded through this redirect, PatchProxy.proxy reports the call as supported
     * and its result replaces the method body; each method here checks it first.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds strong references in creation order until onActivityDestroyed removes the activity.
     */
    private List<Activity> allActivities = new ArrayList<>();

    /**
     * Set on creation, not on resume, and never cleared on destroy, so it can point at a finished
     * activity until the collector clears it.
     */
    private WeakReference<Activity> topActivity;

    public void closeAllActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // finish() only schedules destruction, so the removals made in onActivityDestroyed happen
        // after this loop rather than during it.
        for (Activity activity : this.allActivities) {
            activity.finish();
        }
    }

    public Activity getTopActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16778, new Class[0], Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        WeakReference<Activity> weakReference = this.topActivity;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 16774, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.allActivities.add(activity);
        this.topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16777, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.allActivities.remove(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16776, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        PermissionService.ActivityPaused(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16775, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        PermissionService.ActivityResumed(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }


}
