/*
 * Asks for external-storage write permission. When permission is granted, it hands the raw call to
 * NonLoginOrderTools, which does its own parsing and saving. Both the grant and denial paths reply
 * with null data, so the reply only signals that the call has finished.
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
 * 描述：保存非登录手机号订单
 */
@TcBridge(func = "save_nonlogin_orders", obj = "_tc_ntv_project")
public class SaveNonLoginOrders extends BaseBridgeFun {

    @Override
    public void call(final H5CallContentWrapper h5CallContent, final BridgeCallBack callBack) {
        BaseActivity baseActivity = ((BaseActivity) env.context);
        // Request code 1 tags this request. The reply is always deferred until the permission
        // callback runs.
        baseActivity.requestPermissionsByClick(baseActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1,
                new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode,
                                                    ArrayList<String> deniedPermissionList) {
                        NonLoginOrderTools.getInstance().handleOrderSubmit(h5CallContent);
                        // The reply is sent after handleOrderSubmit returns, whatever that method
                        // did with the order.
                        callBack.onResult(h5CallContent, null);
                    }

                    @Override
                    public void onPermissionDenied(int requestCode,
                                                   ArrayList<String> deniedPermissionList) {
                        // A denial skips saving but still replies, so the page is not left
                        // waiting.
                        callBack.onResult(h5CallContent, null);
                    }
                });
    }
}
