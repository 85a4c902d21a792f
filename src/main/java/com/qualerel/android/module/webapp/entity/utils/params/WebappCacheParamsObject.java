/*
 * Scoped by projectTag, it carries a list of key strings and setMap, a string-to-string map;
 * either field stays null until assigned.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 缓存参数
 */
public class WebappCacheParamsObject extends BaseParamsObject {
    public String projectTag;
    public ArrayList<String> keys;
    public HashMap<String, String> setMap;
}
