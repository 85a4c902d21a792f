package com.qualerel.android.module.webapp.entity.navbar.params;

/**
 * One popup item: its text, icon (a simple icon name, a data image or a file path), the tag name
 * the page gets back when it is tapped, and whether it is the message item ("true") or marked hot.
 */
public class PopuplistBean {
    public String name;
    public String icon;
    public String dataImage;
    public String imagePath;
    public String tagname;
    public String imMark;
    public String hotMark;
}
