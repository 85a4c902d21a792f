/*
 * Starts FlutterBoost with the app and delegate, and hands the engine to the listener when setup
 * reports it through its callback. The callback itself checks PatchProxy before running, just like
 * init, and the final setup argument is passed as null.
 */
package com.velralio.android.flutter.service;

import android.app.Application;

import com.velralio.android.flutter.interfaces.IFlutterBoostListener;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoostService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Application app, FlutterBoostDelegate delegate, IFlutterBoostListener listener) {
        if (PatchProxy.proxy(new Object[]{app, delegate, listener}, null, changeQuickRedirect, true, 946, new Class[]{Application.class, FlutterBoostDelegate.class, IFlutterBoostListener.class}, Void.TYPE).isSupported) {
            return;
        }
        FlutterBoost.instance().setup(app, delegate, engine -> {
            if (PatchProxy.proxy(new Object[]{listener, engine}, null, changeQuickRedirect, true, 947, new Class[]{IFlutterBoostListener.class, FlutterEngine.class}, Void.TYPE).isSupported) {
                return;
            }
            // onInit runs only for a non-null engine, so a setup that yields no engine never
            // reaches the listener.
            if (engine != null) {
                listener.onInit(engine);
            }
        }, null);
    }
}
