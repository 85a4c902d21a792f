/*
 * Passes a navbar button click from the title bar back to the page through the bridge manager
 * given at construction.
 */
package com.qualerel.android.module.webapp;

import com.qualerel.android.module.webapp.entity.navbar.params.NavbarTagObject;
import com.qualerel.simplebridge.WebBridgeManager;

/**
 * 把标题栏上 H5 设置的按钮点击回调给页面
 */
public class CallH5Wrapper {
    private final WebBridgeManager bridgeManager;

    public CallH5Wrapper(WebBridgeManager bridgeManager) {
        this.bridgeManager = bridgeManager;
    }

    /**
     * 回调页面为该按钮注册的 cbPluginName/cbTagName, 参数带上按钮的 tagname
     */
    public void callH5(NavbarTagObject tag) {
        // With no bridge manager or no button, the click is dropped silently.
        if (bridgeManager == null || tag == null) {
            return;
        }
        // The last argument is null, so the page receives only the button's tagname.
        bridgeManager.sendResult(tag.cbPluginName, tag.cbTagName, tag.tagname, null);
    }
}
