/*
 * Handles update_nonlogin_orders. It asks for write access to external storage, and once that is
 * granted it lets NonLoginOrderTools process the call's content, then answers the page with a null
 * result. env.context is cast to BaseActivity, so the bridge must run inside one.
 */
package com.qualerel.android.module.webapp.bridge.project;

import android.Manifest;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.webapp.utils.NonLoginOrderTools;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

import java.util.ArrayList;

/**
 * 更新非登录订单
 */

@TcBridge(obj = "_tc_ntv_project", func = "update_nonlogin_orders")
public class UpdateNonLoginOrders extends BaseBridgeFun {

    @Override
    public void call(final H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {
        BaseActivity baseActivity = (BaseActivity) env.context;
        // Request code 1 is passed through to both callbacks, which do not read it.
        baseActivity.requestPermissionsByClick(baseActivity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1, new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode, ArrayList<String> permissions) {
                NonLoginOrderTools.getInstance().handleOrderUpdate(h5CallContent);
                callBack.onResult(h5CallContent, null);
            }

            @Override
            public void onPermissionDenied(int requestCode, ArrayList<String> permissions) {
                // On denial the orders are left untouched, but the page still gets a null result,
                // so it receives a reply either way.
                callBack.onResult(h5CallContent, null);
            }
        });
    }
}
