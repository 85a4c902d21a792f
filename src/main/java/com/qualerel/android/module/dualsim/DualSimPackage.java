/*
 * Registers the dual-SIM native module with React Native. createNativeModules hands the bridge a
 * list holding one TRNBDualSimModule bound to the given application context, and
 * createViewManagers contributes no views.
 */
package com.qualerel.android.module.dualsim;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.qualerel.utils.annotation.NotProguard;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@NotProguard
public class DualSimPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // Each call builds a fresh module instance tied to the context passed in.
        return Arrays.<NativeModule>asList(new TRNBDualSimModule(reactApplicationContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }
}
