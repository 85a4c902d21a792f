/*
 * Handles the page's "open_recommend_page" call on the "_tc_ntv_pay" bridge object. It reads the
 * call's parameters as a PayPlatformParamsObject and, when they carry orderInfo, opens
 * WebappPaymentSuccessActivity with it. Otherwise it shows a short toast.
 */
package com.qualerel.android.webapp.bridge.pay;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.webapp.activity.pay.WebappPaymentSuccessActivity;
import com.qualerel.android.webapp.entity.payplatform.params.PayPlatformParamsObject;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.ui.UiKit;

/**
 * 功能：支付完成-打开支付成功页
 */
@SuppressWarnings("rawtypes")
@TcBridge(obj = "_tc_ntv_pay", func = "open_recommend_page")
public class OpenRecommendPage extends BaseBridgeFun {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void call(H5CallContentWrapper h5CallContentWrapper, BridgeCallBack bridgeCallBack) {
        // When PatchProxy reports the call as supported, a patched body has already handled it, so
        // the original logic is skipped.
        if (PatchProxy.proxy(new Object[]{h5CallContentWrapper, bridgeCallBack}, this, changeQuickRedirect, false, 32272, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        H5CallTObject<PayPlatformParamsObject> h5CallContentObject = h5CallContentWrapper.getH5CallContentObject(PayPlatformParamsObject.class);
        // Each level is checked in turn so that a missing param or orderInfo leads to the toast
        // rather than a NullPointerException. No result goes back through bridgeCallBack on either
        // path.
        if (h5CallContentObject != null && h5CallContentObject.param != null && h5CallContentObject.param.orderInfo != null) {
            // The cast requires env.context to be an Activity.
            WebappPaymentSuccessActivity.startActivity((Activity) env.context, h5CallContentObject.param.orderInfo);
        } else {
            UiKit.showShortToast("支付信息不全", env.context);
        }
    }
}
