// Stand-in for React Native's com.facebook.react.ReactInstanceManager (react-native is not served at
// a usable version): there is no JavaScript engine; it keeps the bundle its host names and whether
// the react context was started.
package com.facebook.react;

public class ReactInstanceManager {
    private final String jsBundleFile;
    private boolean started;

    ReactInstanceManager(String jsBundleFile) {
        this.jsBundleFile = jsBundleFile;
    }

    public synchronized void createReactContextInBackground() {
        if (started) {
            throw new IllegalStateException("createReactContextInBackground should only be called when creating the react application for the first time");
        }
        started = true;
    }

    public synchronized boolean hasStartedCreatingInitialContext() {
        return started;
    }

    /** The bundle file the context loads; null for the bundle in the assets. */
    public String getJSBundleFile() {
        return jsBundleFile;
    }
}
