package com.qualerel.android.rn;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.react.ReactNativeHost;
import com.qualerel.rn.update.RNConfig;
import com.qualerel.rn.update.utils.RNPathUtils;

import java.io.File;

/**
 * The app's React Native host. An empty project id loads the bundle in the assets; otherwise the
 * project's downloaded bundle under the RN cache.
 */
public class TCReactNativeHost extends ReactNativeHost {

    private static final String BUNDLE_NAME = "index.android.bundle";

    private final String projectId;

    public TCReactNativeHost(Application application, String projectId) {
        super(application);
        this.projectId = projectId;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return !RNConfig.getInstance().isRelease();
    }

    @Override
    protected String getJSBundleFile() {
        if (TextUtils.isEmpty(projectId)) {
            return null;
        }
        return RNPathUtils.getRootPath() + File.separator + projectId + File.separator + BUNDLE_NAME;
    }
}
