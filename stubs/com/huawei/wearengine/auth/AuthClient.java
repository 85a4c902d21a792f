// Stand-in for Huawei's Wear Engine SDK (not served). Permissions are granted in the Huawei Health
// app, which is not here: none is granted, and a request can't be shown, so it ends as cancelled.
package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;

public class AuthClient {

    public Task<Boolean> checkPermission(Permission permission) {
        return Task.forResult(false);
    }

    public Task<Void> requestPermission(AuthCallback callback, Permission... permissions) {
        callback.onCancel();
        return Task.forResult(null);
    }
}
