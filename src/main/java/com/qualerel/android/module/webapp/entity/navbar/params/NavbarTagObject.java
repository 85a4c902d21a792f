package com.qualerel.android.module.webapp.entity.navbar.params;

/**
 * One item of the title bar that a page sets: its tag name, type, icon and text, and the page
 * callback that a tap calls.
 */
public class NavbarTagObject {
    public String tagname;
    public String tagType;
    public String icon;
    public String value;
    public String cbPluginName;
    public String cbTagName;
}
