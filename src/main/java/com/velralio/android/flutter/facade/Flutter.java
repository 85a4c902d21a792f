/*
 * Static entry points for embedding Flutter in native Android UI through the older FlutterView
 * embedding. createFragment stores a route in the fragment's arguments. createFlutterView loads
 * the Flutter runtime, builds a transparent view and ties that view to the given Lifecycle, so the
 * Dart bundle starts only when ON_CREATE arrives. initialize only begins loading the runtime,
 * while createFlutterView also waits for loading to finish. Each public method and each view or
 * observer callback checks the patch proxy first and returns early when a patch handles it.
 */
package com.velralio.android.flutter.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.velralio.android.flutter.config.FlutterConstant;
import com.velralio.android.flutter.plugins.GeneratedPluginRegistrant;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StringCodec;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterRunArguments;
import io.flutter.view.FlutterView;

/**
 * The {@code Flutter} library API.
 *
 * <p> This class contains an initialization method, a method to obtain an instance of an Android
 * {@code View} configured to render a Flutter UI, and a method to obtain a {@link FlutterFragment}.
 */
public final class Flutter {
    /**
     * Patch redirect shared by the static methods and by the anonymous view and observer classes,
     * since all of them pass this field to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The private constructor stops instances from being made outside the class.
     */
    private Flutter() {
    }

    /**
     * Creates an instance of {@link FlutterFragment} with the given route as its argument.
     */
    @NonNull
    public static FlutterFragment createFragment(String route) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{route}, null, changeQuickRedirect, true, 117, new Class[]{String.class}, FlutterFragment.class);
        if (patchProxyResult.isSupported) {
            return (FlutterFragment) patchProxyResult.result;
        }

        // The route is stored under ROUTE_ARG_KEY ("route"); a null route is stored as null.
        FlutterFragment result = new FlutterFragment();
        Bundle args = new Bundle();
        args.putString(FlutterConstant.ROUTE_ARG_KEY, route);
        result.setArguments(args);
        return result;
    }

    // Returns a Flutter Android View which can be directly embedded in a part of native Android view
    // hierarchy. The view runs the "main" entrypoint and follows the given lifecycle.
    @NonNull
    public static FlutterView createFlutterView(@NonNull final Activity activity, @NonNull final Lifecycle lifecycle, final String route) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity, lifecycle, route}, null, changeQuickRedirect, true, 118, new Class[]{Activity.class, Lifecycle.class, String.class}, FlutterView.class);
        if (patchProxyResult.isSupported) {
            return (FlutterView) patchProxyResult.result;
        }


        // Loading must be finished before a FlutterNativeView is created, so
        // ensureInitializationComplete waits for the start made on the line above.
        FlutterMain.startInitialization(activity.getApplicationContext());
        FlutterMain.ensureInitializationComplete(
                activity.getApplicationContext(),
                null
        );

        FlutterNativeView nativeView = new FlutterNativeView(activity);

        // The view starts transparent and becomes visible on its first frame.
        FlutterView flutterView = new FlutterView(activity, null, nativeView) {

            // Sends lifecycle state names as plain strings on the framework's "flutter/lifecycle"
            // channel.
            private final BasicMessageChannel<String> lifecycleMessages =
                    new BasicMessageChannel<>(this, "flutter/lifecycle", StringCodec.INSTANCE);

            @Override
            public void onFirstFrame() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 119, new Class[0], Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }

                // On the first frame, set alpha to 1 to draw.
                super.onFirstFrame();

                // The view is shown only after Flutter has drawn, matching the alpha of 0 set
                // before return, so an empty surface never appears.
                this.setAlpha(1.0f);
            }

            @Override
            public void onPostResume() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 120, new Class[0], Void.TYPE);
                if (patchProxyResult.isSupported) {
                    return;
                }

                // super.onPostResume is not called; resuming this view means only sending this
                // message.
                lifecycleMessages.send("AppLifecycleState.resumed");
            }
        };

        // When route is null the view keeps its default initial route.
        if (route != null) {
            flutterView.setInitialRoute(route);
        }

        // Map the Android Activity Lifecycle to the Flutter Lifecycle.
        lifecycle.addObserver(
                new LifecycleObserver() {
                    // Runs the Dart entrypoint "main" from the app bundle and then registers
                    // plugins on the view's registry. Because it waits for ON_CREATE, an owner
                    // that is already created when the observer is added has this run right away,
                    // since the LifecycleRegistry replays missed events.
                    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                    public void onCreate() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 121, new Class[0], Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }

                        final String appBundlePath = FlutterMain.findAppBundlePath(activity.getApplicationContext());

                        FlutterRunArguments arguments = new FlutterRunArguments();
                        arguments.bundlePath = appBundlePath;
                        arguments.entrypoint = "main";
                        flutterView.runFromBundle(arguments);
                        GeneratedPluginRegistrant.registerWith(flutterView.getPluginRegistry());
                    }

                    // START, PAUSE and STOP each call the view's method of the same name.
                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    public void onStart() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 122, new Class[0], Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }

                        flutterView.onStart();
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    public void onResume() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 123, new Class[0], Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                        // RESUME is mapped to onPostResume, which in this view sends the resumed
                        // lifecycle message.
                        flutterView.onPostResume();
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    public void onPause() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 124, new Class[0], Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }

                        flutterView.onPause();
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                    public void onStop() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 125, new Class[0], Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }

                        flutterView.onStop();
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    public void onDestroy() {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 126, new Class[0], Void.TYPE);
                        if (patchProxyResult.isSupported) {
                            return;
                        }
                        // Frees the view when its owner is destroyed; the view cannot be used
                        // again after this.
                        flutterView.destroy();
                    }
                });

        // The view starts fully transparent and stays so until onFirstFrame sets alpha to 1.
        flutterView.setAlpha(0.0f);
        // Puts the surface above the window and gives it a transparent pixel format, so nothing
        // shows through before the first frame.
        flutterView.setZOrderOnTop(true);
        flutterView.getHolder().setFormat(android.graphics.PixelFormat.TRANSPARENT);

        return flutterView;
    }

    /**
     * Starts initialization of the native system.
     *
     * @param applicationContext The Android application context.
     */
    public static void initialize(@NonNull Context applicationContext) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 116, new Class[]{Context.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        // Only starts loading; createFlutterView is what waits for loading to be complete.
        FlutterMain.startInitialization(applicationContext);
    }
}
