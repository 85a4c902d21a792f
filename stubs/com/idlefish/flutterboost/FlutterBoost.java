// Stand-in for flutter_boost's com.idlefish.flutterboost.FlutterBoost (flutter_boost is not served).
// It keeps one shared engine (the io.flutter stand-in, no Dart VM), the app's current activity,
// and hands pages to open to the app's delegate.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.idlefish.flutterboost.containers.FlutterViewContainer;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterEngine engine;
    private FlutterBoostDelegate delegate;
    private Activity currentActivity;

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /** The same instance, under the short name that some callers use. */
    public static FlutterBoost l() {
        return INSTANCE;
    }

    /** The Flutter page on top: the current activity when it shows one, else null. */
    public FlutterViewContainer k() {
        return currentActivity instanceof FlutterViewContainer ? (FlutterViewContainer) currentActivity : null;
    }

    /** Creates the shared engine, reports it to the callback and starts following the activities. */
    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback, FlutterBoostSetupOptions options) {
        this.delegate = delegate;
        if (engine == null) {
            engine = new FlutterEngine(application);
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    currentActivity = activity;
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    currentActivity = activity;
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
                    if (currentActivity == activity) {
                        currentActivity = null;
                    }
                }
            });
        }
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    /** The shared engine, as the app's code names it. */
    public FlutterEngine i() {
        return getEngine();
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public Activity currentActivity() {
        return currentActivity;
    }

    /** Opens a Flutter page through the app's delegate. */
    public void open(FlutterBoostRouteOptions options) {
        if (delegate != null) {
            delegate.pushFlutterRoute(options);
        }
    }
}
