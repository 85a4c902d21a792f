/*
 * Sets the close-icon visibility flag on the nav bar tools from the page's canShowCloseIcon value,
 * using the INavBar stored in the bridge environment's params under "INavBar".
 */
package com.qualerel.android.module.webapp.bridge.navbar;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.webapp.entity.navbar.params.ShowNavbarCloseParamsObject;
import com.qualerel.android.module.webapp.utils.handler.INavBar;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

/**
 * 修改navbar关闭按钮
 * 参数canShowCloseIcon--1显示，0不显示
 *
 */
@TcBridge(obj = "_tc_ntv_bar", func = "show_navbar_close_icon")
public class ShowNavBarCloseIcon extends BaseBridgeFun {
    /**
     * Checked first through PatchProxy.proxy; when the result reports isSupported, call returns
     * without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void call(H5CallContentWrapper wrapper, BridgeCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{wrapper, callBack}, this, changeQuickRedirect, false, 30347, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        INavBar desc = (INavBar) env.getEnvParams().get("INavBar");
        // With no INavBar registered under that key, the call does nothing and the page gets no
        // reply.
        if (desc == null) {
            return;
        }
        H5CallTObject<ShowNavbarCloseParamsObject> h5CallTObject = wrapper.getH5CallContentObject(ShowNavbarCloseParamsObject.class);
        ShowNavbarCloseParamsObject changeCloseIconObject = h5CallTObject.param;
        if (changeCloseIconObject == null || TextUtils.isEmpty(changeCloseIconObject.canShowCloseIcon)) {
            return;
        }
        // Only the exact string "1" shows the icon. "0", "true" or any other non-empty value hides
        // it, while a null or empty value leaves the flag unchanged.
        if ("1".equals(changeCloseIconObject.canShowCloseIcon)) {
            desc.getWebappNavBarTools().closeIconVisible = true;
        } else {
            desc.getWebappNavBarTools().closeIconVisible = false;
        }
    }
}
