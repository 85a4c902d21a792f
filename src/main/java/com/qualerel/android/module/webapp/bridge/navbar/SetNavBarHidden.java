/*
 * Handles set_navbar_hidden by showing or hiding the native nav bar according to the page's
 * isNavbarHidden flag. The nav bar comes from the environment under "INavBar". A missing nav bar,
 * payload or param ends the call with no change. No reply is sent through the callback.
 */
package com.qualerel.android.module.webapp.bridge.navbar;

import com.qualerel.android.module.webapp.entity.navbar.params.NavBarParamsObject;
import com.qualerel.android.module.webapp.utils.handler.INavBar;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

/**
 * Desc ：隐藏、显示导航条
 */

@TcBridge(func = "set_navbar_hidden", obj = "_tc_ntv_bar")
public class SetNavBarHidden extends BaseBridgeFun {

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        INavBar navBar = (INavBar) env.getEnvParams().get("INavBar");
        if (navBar == null) {
            return;
        }
        H5CallTObject<NavBarParamsObject> h5CallContentObject = h5CallContent.getH5CallContentObject(NavBarParamsObject.class);
        if (h5CallContentObject == null || h5CallContentObject.param == null) {
            return;
        }
        // The visibility passed is the opposite of the flag: true hides the bar and false shows
        // it.
        if (h5CallContentObject.param.isNavbarHidden) {
            navBar.setNavBarVisible(false);
        } else {
            navBar.setNavBarVisible(true);
        }
    }
}
