// Stand-in for Huawei's Wear Engine SDK (not served): the answer of a permission request.
package com.huawei.wearengine.auth;

public interface AuthCallback {
    void onOk(Permission[] permissions);

    void onCancel();
}
