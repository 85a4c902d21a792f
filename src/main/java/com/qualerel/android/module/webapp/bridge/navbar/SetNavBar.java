/*
 * Handles set_navbar by storing the page's parsed nav bar parameters on the nav bar tools and then
 * asking the nav bar to update from the page.
 */
package com.qualerel.android.module.webapp.bridge.navbar;

import com.qualerel.android.module.webapp.entity.navbar.params.NavBarParamsObject;
import com.qualerel.android.module.webapp.utils.handler.INavBar;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

/**
 * Desc ：设置导航条
 */
@TcBridge(func = "set_navbar", obj = "_tc_ntv_bar")
public class SetNavBar extends BaseBridgeFun {

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        INavBar navBar = (INavBar) env.getEnvParams().get("INavBar");
        if (navBar == null) {
            return;
        }
        // The parsed object is assigned before setNavbarFromH5 is called, and it is assigned even
        // when parsing gives null. A missing "INavBar" entry ends the call before this point.
        navBar.getWebappNavBarTools().navBarObject = h5CallContent.getH5CallContentObject(NavBarParamsObject.class);
        navBar.setNavbarFromH5("");
    }
}
