package com.qualerel.rn.update.component.prestrain;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;

/**
 * Keeps the app's React Native host and starts its react context ahead of the first RN page.
 */
public class RNInstanceManager {

    private static final RNInstanceManager INSTANCE = new RNInstanceManager();

    private ReactNativeHost reactNativeHost;

    private RNInstanceManager() {
    }

    public static RNInstanceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setReactNativeHost(ReactNativeHost reactNativeHost) {
        this.reactNativeHost = reactNativeHost;
    }

    /**
     * Starts the react context of the host in the background, once; without a host it does
     * nothing.
     */
    public synchronized void preload() {
        if (reactNativeHost == null) {
            return;
        }
        ReactInstanceManager manager = reactNativeHost.getReactInstanceManager();
        if (!manager.hasStartedCreatingInitialContext()) {
            manager.createReactContextInBackground();
        }
    }
}
