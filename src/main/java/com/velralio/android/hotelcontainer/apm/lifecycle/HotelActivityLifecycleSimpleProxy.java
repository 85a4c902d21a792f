package com.velralio.android.hotelcontainer.apm.lifecycle;

import android.app.Activity;
import android.os.Bundle;


/**
 * Every callback of a hotel page is a no-op, so subclasses override only the events they need. An instance that
 * overrides nothing ignores all lifecycle, background and foreground events.
 */
public class HotelActivityLifecycleSimpleProxy implements HotelActivityLifecycleProxy {

    @Override
    public void onActivityPostCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPostDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPostPaused(Activity activity) {
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
    }

    @Override
    public void onActivityPostStopped(Activity activity) {
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPrePaused(Activity activity) {
    }

    @Override
    public void onActivityPreResumed(Activity activity) {
    }

    @Override
    public void onActivityPreStarted(Activity activity) {
    }

    @Override
    public void onActivityPreStopped(Activity activity) {
    }

    @Override
    public void onApplicationBackground(Activity activity) {
    }

    @Override
    public void onApplicationFrontDesk(Activity activity) {
    }
}
