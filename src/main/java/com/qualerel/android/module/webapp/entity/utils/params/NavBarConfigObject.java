package com.qualerel.android.module.webapp.entity.utils.params;

/**
 * Colours of the title bar that a page sets: background, title and icons.
 */
public class NavBarConfigObject {
    public String navbarBgColor;
    public String titleColor;
    public String iconColor;
}
