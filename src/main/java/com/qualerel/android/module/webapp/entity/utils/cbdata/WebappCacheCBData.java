/*
 * Returns a status string and a string-to-string map of cached entries.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

import java.util.HashMap;

/**
 * 缓存结果
 */
public class WebappCacheCBData {
    public String status;
    public HashMap<String, String> caches;
}
