package com.qualerel.android.module.webapp.entity.webconfig;

/**
 * What a page is shared with: link, title, text and image.
 */
public class WebShareInfoObject {
    public String link;
    public String title;
    public String text;
    public String img;
}
