package com.qualerel.android.module.webapp.bundledata;

import java.io.Serializable;

/**
 * What a modal web page is opened with: its url, its size (width and height, fractions of the
 * screen, e.g. "0.8") and its mode ("1" for a modal window, anything else opens a normal page).
 */
public class WebViewModalBundle implements Serializable {
    public String url;
    public String width;
    public String height;
    public String mode;
}
