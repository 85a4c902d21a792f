/*
 * Checks and updates an offline package before its page is opened. It starts an upgrade for the
 * project named in the bundle and turns the outcome into a callback: an error with the project id
 * and message, or a file url pointing into the project's unpacked web app directory. The result
 * arrives only through the callback, not as a return value.
 */
package com.qualerel.android.module.webapp;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.web.upgrade.HybridUpgradeCallback;
import com.qualerel.android.module.web.upgrade.HybridUpgradeInfo;
import com.qualerel.android.module.webapp.bundledata.WebViewBundle;

/**
 * 打开离线包页面前检测/更新离线包, 可用时给出包内页面的本地链接
 */
public class HyUpgradeHandler {
    private final Context context;

    public HyUpgradeHandler(Context context) {
        this.context = context;
    }

    public void checkUpgrade(final WebViewBundle bundle, final HyUpgradeCallback callback) {
        // The bundle's modelName serves as the project id for both the upgrade and the directory
        // lookup.
        final String projectId = bundle.modelName;
        HybridUpgrade.getInstance().upgradeProject(projectId, new HybridUpgradeCallback() {
            @Override
            public void onUpgradeFinished(HybridUpgradeInfo info, int code, String msg) {
                // Only FAILURE leads to onError; any other code is treated as usable and builds
                // the local url.
                if (code == FAILURE) {
                    callback.onError(projectId, msg);
                    return;
                }
                String url = "file://" + HybridUpgrade.getInstance().getPackageFileSystem().getProject(projectId)
                        .getWebappDir().getPath() + "/" + bundle.openPath;
                if (!TextUtils.isEmpty(bundle.openParams)) {
                    url += (bundle.openParams.startsWith("?") ? "" : "?") + bundle.openParams;
                }
                callback.onSuccess(url);
            }
        });
    }
}
