/*
 * Wraps one string map, which is null until a caller creates it.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import java.util.HashMap;

/**
 * 一个项目的页面缓存: 键值都为字符串
 */
public class WebappCacheTmpObject {
    public HashMap<String, String> map;
}
