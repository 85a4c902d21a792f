/*
 * Plain, non-Serializable holder of display strings: titles, price, icon and jump URLs, button
 * text and colour, theme, background.
 */
package com.qualerel.android.module.bombscreen.entity.obj;

public class BombScreenProductItem {

    public String title;
    public String remarkTitle;
    public String price;
    public String iconUrl;
    public String jumpUrl;
    public String jumpButtonTitle;
    public String jumpButtonBgColor;
    public String theme;
    public String templateBg;
}
