/*
 * Handles user_logout by routing to the account logout target. If the request parsed, it then
 * replies with no data to the request's plugin and tag.
 */
package com.qualerel.android.module.webapp.bridge.user;

import com.qualerel.android.module.webapp.entity.user.params.H5LoginParamsObject;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;

/**
 * 退出账号登录
 *
 */
@TcBridge(func = "user_logout", obj = "_tc_ntv_user")
public class UserLogout extends BaseBridgeFun {
    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        H5CallTObject<H5LoginParamsObject> h5LoginObject = h5CallContent.getH5CallContentObject(H5LoginParamsObject.class);
        // Routing happens first, and it happens even when the request cannot be parsed.
        URLBridge.createInnerRouter("account", "logout")
                .routeFromContext(env.context);
        if (h5LoginObject != null) {
            String tagName = null;
            if (h5LoginObject.param != null) {
                tagName = h5LoginObject.param.tagname;
            }
            // The reply carries null data and is sent right after routing, without waiting for any
            // result.
            callBack.onResult(h5LoginObject.CBPluginName, h5LoginObject.CBTagName, tagName, null);
        }
    }
}
