/*
 * Combines webview layout settings and title bar colours; neither nested object is created here,
 * so either can be null. WebviewInfo keeps the height and its switches as strings.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 设置webview参数
 */
public class SetWebviewInfoParamsObject extends BaseParamsObject {
    public WebviewInfo webview;
    public NavBarConfigObject navbarConfig;

    public static class WebviewInfo {
        public String height;
        public String scrollAble;
        public String immersionSwitch;
        public String compatInput;
        public String statusBarAppearance;
    }
}
