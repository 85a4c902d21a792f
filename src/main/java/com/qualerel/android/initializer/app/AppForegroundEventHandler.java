/*
 * Runs the app-wide work for switching between foreground and background, built once with the
 * Application and driven by AppActivityLifecycleCallbacks when its started-activity count leaves
 * or reaches zero. Several services are paired across the two methods: LogSender foreground and
 * background notices, TrendClient flushing, Preload start and stop, and the lock-pattern
 * controller.
 */
package com.qualerel.android.initializer.app;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.abtest.ABTest;
import com.qualerel.android.module.launch.privacy.LaunchPrivacyUpdater;
import com.qualerel.android.module.lockpattern.LockPatternController;
import com.qualerel.android.module.switchservice.ServiceConfigUtil;
import com.qualerel.android.preload.Dispatcher;
import com.qualerel.android.preload.Preload;
import com.qualerel.android.receiver.HomeReceiver;
import com.qualerel.location.LocationClient;
import com.qualerel.logsender.LogSender;
import com.qualerel.track.Track;
import com.qualerel.trend.TrendClient;
import com.qualerel.urlroute.URLBridge;

public class AppForegroundEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Application application;

    public AppForegroundEventHandler(Application application) {
        this.application = application;
    }

    public void handleEnterForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18239, new Class[0], void.class).isSupported) {
            return;
        }
        LogSender.getInstance().notifyForeground();

        // A paused Track is resumed and the lock pattern unlocked; otherwise only the Track
        // session is resumed and updateUnlockState is called instead.
        if (Track.getInstance(application).isPaused()) {
            Track.getInstance(application).resume();
            LockPatternController.instance.unlock();
        } else {
            Track.getInstance(application).resumeSession();
            LockPatternController.instance.updateUnlockState();
        }

        ServiceConfigUtil.getInstance().refreshIfStale(application);

        TrendClient.flushAll();
        Dispatcher.INSTANCE.pullConfig();
        ABTest.fetchConfig(application);

        Preload.INSTANCE.start();

        // 进入前台时更新隐私政策
        LaunchPrivacyUpdater.INSTANCE.update(application);

        // Shared static flag in HomeReceiver, cleared on every return to the foreground.
        HomeReceiver.homeKeyPressed = false;
    }

    public void handleEnterBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18240, new Class[0], void.class).isSupported) {
            return;
        }
        // TrendClient stops here and is started again by
        // AppActivityLifecycleCallbacks.onActivityStarted, which calls start on every activity
        // start.
        TrendClient.stop();
        TrendClient.flushAll();
        Track.getInstance(application).markActive();
        LockPatternController.instance.recordLeaveTime();
        LocationClient.getInstance().stopPeriodic();
        LogSender.getInstance().notifyBackground();
        ServiceConfigUtil.getInstance().markUpdateTime();

        Preload.INSTANCE.stop();

        // This handler holds no activity, so the Application serves as the routing context.
        URLBridge.createInnerRouter("appwidget", "update").routeFromContext(application);

        boolean homeKeyPressed = HomeReceiver.homeKeyPressed;
    }
}
