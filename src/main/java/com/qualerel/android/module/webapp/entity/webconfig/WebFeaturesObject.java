package com.qualerel.android.module.webapp.entity.webconfig;

/**
 * Switches of a web page, each "1" for on: hide the title bar, hide sharing, drawing cache and
 * view port; hardware names the acceleration type.
 */
public class WebFeaturesObject {
    public String hideTitle;
    public String hideShare;
    public String hardware;
    public String wvCache;
    public String viewPort;
}
