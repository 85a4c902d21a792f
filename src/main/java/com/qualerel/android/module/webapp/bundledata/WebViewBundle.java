package com.qualerel.android.module.webapp.bundledata;

import java.io.Serializable;

/**
 * What a web page is opened with: its url and title, and for a hybrid package the module, the
 * path and parameters inside it.
 */
public class WebViewBundle implements Serializable {
    public String url;
    public String title;
    public String modelName;
    public String openPath;
    public String openParams;
    public String openType;
    public String reqTagname;
    public String tcwvshare;
    public String downLoadUrlPre;
}
