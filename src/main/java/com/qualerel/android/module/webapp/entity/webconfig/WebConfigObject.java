package com.qualerel.android.module.webapp.entity.webconfig;

/**
 * The "webConfig" json a web page is opened with: its switches and its share info.
 */
public class WebConfigObject {
    public WebFeaturesObject features;
    public WebShareInfoObject shareInfo;
}
