/*
 * Reports to the web page whether the app currently holds the contacts-read permission, as a
 * numeric authorizationStatus in a map passed to the bridge callback.
 */
package com.qualerel.android.module.webapp.bridge.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 判断是否具有联系人权限
 *
 */
@TcBridge(func = "get_contacts_authorizationStatus", obj = "_tc_ntv_util")
public class GetContactsAuthorizationStatus extends BaseBridgeFun {
    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        // The context is cast to BaseActivity, so this call expects to run inside one; the check
        // only reads the current grant and never prompts the user.
        int permission = ContextCompat.checkSelfPermission(((BaseActivity) env.context),
                Manifest.permission.READ_CONTACTS);
        Map<String, Object> map = new HashMap<>();
        int status = permission == PackageManager.PERMISSION_GRANTED ? 3 : 2;
        map.put("authorizationStatus", status);
        callBack.onResult(h5CallContent, map);
    }
}
