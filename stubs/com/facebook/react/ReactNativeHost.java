// Stand-in for React Native's com.facebook.react.ReactNativeHost (react-native is not served at a
// usable version): holds the Application and makes the one ReactInstanceManager on first use.
package com.facebook.react;

import android.app.Application;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(getJSBundleFile());
        }
        return reactInstanceManager;
    }

    public synchronized boolean hasInstance() {
        return reactInstanceManager != null;
    }

    protected final Application getApplication() {
        return application;
    }

    /** A bundle file on disk; null loads the bundle from the assets. */
    protected String getJSBundleFile() {
        return null;
    }

    public abstract boolean getUseDeveloperSupport();
}
