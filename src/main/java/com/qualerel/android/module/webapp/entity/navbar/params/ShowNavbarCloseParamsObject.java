package com.qualerel.android.module.webapp.entity.navbar.params;

/**
 * show_navbar_close_icon 的参数: canShowCloseIcon 为 "1" 时显示关闭按钮
 */
public class ShowNavbarCloseParamsObject {
    public String canShowCloseIcon;
}
