/*
 * Host side of set_webview_info: the height arrives as an int, while scrollability is passed on as
 * the page's string.
 */
package com.qualerel.android.module.webapp.utils.cbhandler;

/**
 * set_webview_info 交给宿主的设置: webview 高度与能否滚动
 */
public interface WebInfoHandler {
    void setWebViewHeight(int height);

    void setScrollable(String scrollAble);
}
