/*
 * Opens the member bind-card page for an H5 call and reports what that page returns. call
 * registers an activity-result listener and passes the id it gets back as the jump code of the
 * inner route. When the page finishes with RESULT_OK and an intent, the listener wraps the
 * bindResult extra in BindCardCBData and replies through the wrapper.
 */
package com.qualerel.android.module.webapp.bridge.pay;

import android.app.Activity;
import android.content.Intent;

import com.qualerel.android.module.webapp.entity.pay.cbdata.BindCardCBData;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.urlroute.URLBridge;

/**
 * 描述：绑定银行卡
 */
@TcBridge(func = "bind_card", obj = "_tc_ntv_pay")
public class BindCard extends BaseBridgeFun {

    @Override
    public void call(H5CallContentWrapper h5CallContentWrapper, final BridgeCallBack mWebAppCBWrapper) {
        int listenerId = env.addActivityResultCallback(new IActivityResultCallBack() {
            @Override
            public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                // Any other outcome, such as a cancelled page or a null intent, sends no reply to
                // H5.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String bindResult = data.getStringExtra("bindResult");
                    BindCardCBData bindCardCBData = new BindCardCBData();
                    bindCardCBData.bindResult = bindResult;
                    mWebAppCBWrapper.onResult(h5CallContentWrapper, bindCardCBData);
                }
            }
        });
        URLBridge.createInnerRouter("member", "bindCard").setJumpCode(listenerId).routeFromContext(env.context);
    }

}
