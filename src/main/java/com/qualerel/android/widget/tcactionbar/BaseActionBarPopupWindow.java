/*
 * Base for the title bar's popup menus; it only passes the context on to PopupWindow, and
 * subclasses add the content.
 */
package com.qualerel.android.widget.tcactionbar;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 标题栏弹出菜单的基类
 */
public abstract class BaseActionBarPopupWindow extends PopupWindow {

    public BaseActionBarPopupWindow(Context context) {
        super(context);
    }
}
