package com.qualerel.android.component.application;

import android.app.Application;

import com.velralio.base.BaseApplication;
import com.qualerel.urlroute.URLBridge;

/**
 * The app's Application. It is the BaseApplication whose context the libraries read through
 * getContext(), and on create it runs the app's initializers through the initializer/app route
 * (AppInitAction, which hands on to initializer/privacy).
 */
public class TongChengApplication extends BaseApplication {

    private static TongChengApplication instance;

    public static TongChengApplication getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The app's deep-link scheme, registered once here: inner routes carry it, so the first
        // route below needs it too.
        URLBridge.addSchemes("tctclient");
        URLBridge.createInnerRouter("initializer", "app").routeFromContext(this);
    }
}
