/*
 * The URL plus a Config of width, height and mode, all strings; config is not created here, so it
 * can be null.
 */
package com.qualerel.android.module.webapp.entity.web.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 模态webview参数
 */
public class ShowModalWebviewObject extends BaseParamsObject {
    public String url;
    public Config config;

    public static class Config {
        public String width;
        public String height;
        public String mode;
    }
}
