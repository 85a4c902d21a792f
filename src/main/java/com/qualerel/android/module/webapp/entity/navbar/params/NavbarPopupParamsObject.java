package com.qualerel.android.module.webapp.entity.navbar.params;

import java.util.List;

/**
 * The popup a page asks for (show_navbar_popup): its items, and the title bar item it drops from.
 */
public class NavbarPopupParamsObject {
    public List<PopuplistBean> popupList;
    public String popupLocation;
}
