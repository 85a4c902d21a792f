package com.qualerel.android.module.webapp.utils.handler;

/**
 * 页面的回调处理者 (WebappLayout 收起 webview 时交给它)
 */
public interface IH5CallBack {
}
