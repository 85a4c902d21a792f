/*
 * A lifecycle callback to register on the Application for one activity. It ignores every event
 * except the destruction of that activity, and a subclass puts its cleanup in
 * onTargetActivityDestroyed.
 */
package com.qualerel.immersion.keyboardvisibilityevent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches one activity and calls {@link #onTargetActivityDestroyed()} when it is destroyed; it then
 * unregisters itself from the application.
 */
public abstract class AutoActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private final Activity targetActivity;

    public AutoActivityLifecycleCallback(Activity targetActivity) {
        this.targetActivity = targetActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The identity check matches only this exact instance, so a new instance of the same
        // activity class, such as one recreated after rotation, does not fire the hook.
        if (activity == targetActivity) {
            // Unregistering before the hook means the Application stops holding this callback, and
            // with it the destroyed activity, even if the subclass hook throws.
            targetActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            onTargetActivityDestroyed();
        }
    }

    protected abstract void onTargetActivityDestroyed();
}
