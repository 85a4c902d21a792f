/*
 * Holds query fragments that are matched as plain substrings of a page URL; WebModeHandler maps
 * the four cache fragments to a WebSettings cache mode, and the history fragments are only
 * declared here.
 */
package com.qualerel.android.module.webapp.activity.web;

/**
 * Web 模式参数
 *
 */
public class WebMode {
    public static final String CACHE_MODE_0 = "wm_cache=0";   //缓存模式 -1
    public static final String CACHE_MODE_1 = "wm_cache=1";   //缓存模式 2
    public static final String CACHE_MODE_2 = "wm_cache=2";   //缓存模式 1
    public static final String CACHE_MODE_3 = "wm_cache=3";   //缓存模式 3
    
    public static final String HISTORY_MODE_0 = "wm_history=0";
    public static final String HISTORY_MODE_1 = "wm_history=1";
    public static final String HISTORY_MODE_2 = "wm_history=2";
}
