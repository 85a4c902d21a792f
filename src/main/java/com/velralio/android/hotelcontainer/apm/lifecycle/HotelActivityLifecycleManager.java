/*
 * Fans each activity event out to its BaseLifecycleInter listeners: every event method wraps its
 * call in an Event lambda, and dispatch runs that lambda on each listener the page qualifies for.
 * The user track operator is static, so every manager instance shares the same one and registers
 * it in its own list.
 */
package com.velralio.android.hotelcontainer.apm.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.velralio.android.hotelcontainer.apm.opt.UserTrackOperator;
import com.velralio.android.hotelcontainer.common.HotelCommonPageEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the activity events of HotelActivityLifecycleCallback and hands each to the registered
 * listeners: app-wide listeners get every page's events, hotel listeners
 * (HotelActivityLifecycleProxy) only those of hotel pages. The user track operator, which keeps
 * the page stack, is registered first.
 */
public class HotelActivityLifecycleManager implements BaseLifecycleInter {
    /**
     * Shared by all managers; getUserTrackOperator returns this same instance.
     */
    private static final UserTrackOperator userTrackOperator = new UserTrackOperator();

    private final List<BaseLifecycleInter> callbacks = new ArrayList<>();

    public HotelActivityLifecycleManager() {
        registerActivityLifecycleCallbacks(userTrackOperator);
    }

    public static UserTrackOperator getUserTrackOperator() {
        return userTrackOperator;
    }

    /**
     * Null and already-registered listeners are skipped, so a listener gets each event at most
     * once per dispatch.
     */
    public void registerActivityLifecycleCallbacks(BaseLifecycleInter callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public void unregisterActivityLifecycleCallbacks(BaseLifecycleInter callback) {
        callbacks.remove(callback);
    }

    /**
     * A page counts as a hotel page when either check holds.
     */
    private static boolean isHotelPage(Activity activity) {
        return HotelCommonPageEvent.isExcludedActivityClass(activity)
                || HotelCommonPageEvent.isFlutterHotelPage(activity);
    }

    private interface Event {
        void send(BaseLifecycleInter callback);
    }

    /**
     * The page check runs once per event, and the loop walks a copy of the list, so a listener
     * that registers or unregisters during an event causes no ConcurrentModificationException and
     * the change applies from the next event. Example: for a non-hotel page with listeners [user
     * track operator, a HotelActivityLifecycleSimpleProxy], only the user track operator is
     * called.
     */
    private void dispatch(Activity activity, Event event) {
        boolean hotelPage = isHotelPage(activity);
        for (BaseLifecycleInter callback : new ArrayList<>(callbacks)) {
            if (hotelPage || !(callback instanceof HotelActivityLifecycleProxy)) {
                event.send(callback);
            }
        }
    }

    /**
     * These three do nothing; listeners are told only through the Pre and Post events and the two
     * application events.
     */
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        dispatch(activity, c -> c.onActivityPreCreated(activity, bundle));
    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle bundle) {
        dispatch(activity, c -> c.onActivityPostCreated(activity, bundle));
    }

    @Override
    public void onActivityPreStarted(Activity activity) {
        dispatch(activity, c -> c.onActivityPreStarted(activity));
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        dispatch(activity, c -> c.onActivityPostStarted(activity));
    }

    @Override
    public void onActivityPreResumed(Activity activity) {
        dispatch(activity, c -> c.onActivityPreResumed(activity));
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        dispatch(activity, c -> c.onActivityPostResumed(activity));
    }

    @Override
    public void onActivityPrePaused(Activity activity) {
        dispatch(activity, c -> c.onActivityPrePaused(activity));
    }

    @Override
    public void onActivityPostPaused(Activity activity) {
        dispatch(activity, c -> c.onActivityPostPaused(activity));
    }

    @Override
    public void onActivityPreStopped(Activity activity) {
        dispatch(activity, c -> c.onActivityPreStopped(activity));
    }

    @Override
    public void onActivityPostStopped(Activity activity) {
        dispatch(activity, c -> c.onActivityPostStopped(activity));
    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {
        dispatch(activity, c -> c.onActivityPreDestroyed(activity));
    }

    @Override
    public void onActivityPostDestroyed(Activity activity) {
        dispatch(activity, c -> c.onActivityPostDestroyed(activity));
    }

    /**
     * Filtered by the activity passed in, so hotel listeners hear of the app going to the
     * background only when that activity is a hotel page; the same holds for
     * onApplicationFrontDesk.
     */
    @Override
    public void onApplicationBackground(Activity activity) {
        dispatch(activity, c -> c.onApplicationBackground(activity));
    }

    @Override
    public void onApplicationFrontDesk(Activity activity) {
        dispatch(activity, c -> c.onApplicationFrontDesk(activity));
    }
}
