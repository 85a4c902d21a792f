/*
 * The modal page hands back one result string, nothing more.
 */
package com.qualerel.android.module.webapp.entity.web.cbdata;

/**
 * 模态webview结果
 */
public class ShowModalWebviewCBData {
    public String result;
}
