/*
 * One trend record: a name and value read from a TrendTable when built, plus a map of string tags.
 * put, get and remove skip empty or null keys, and put also skips null values. name and the map
 * reference never change; setValue replaces value.
 */
package com.qualerel.trend.entity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务数据空间
 */
public class TrendPoint {
    /**
     * 表名
     */
    private final String name;
    /**
     * 值
     */
    private String value;
    /**
     * 字段表
     */
    private final Map<String, String> tagList;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads table.name() and table.value() once; later changes to the table do not reach the
     * point.
     */
    private TrendPoint(TrendTable table) {
        this.name = table.name();
        this.value = table.value();
        this.tagList = new HashMap<>();
    }

    public static TrendPoint build(TrendTable table) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{table}, null, changeQuickRedirect, true, 36828, new Class[]{TrendTable.class}, TrendPoint.class);
        if (result.isSupported) {
            return (TrendPoint) result.result;
        }

        return new TrendPoint(table);
    }

    /**
     * Returns the tag's previous value, or null when it was new or the input was skipped:
     * put("a","1") then put("a","2") returns "1".
     */
    public String put(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 36829, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (TextUtils.isEmpty(key) || value == null) {
            return null;
        }
        return tagList.put(key, value);
    }

    public String get(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 36830, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // An empty key returns null, the same as an absent one.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return tagList.get(key);
    }

    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 36831, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The containsKey check only skips a removal call; a missing key is a no-op either way.
        if (tagList.containsKey(key)) {
            tagList.remove(key);
        }
    }

    public void setValue(String value) {
        this.value = value;
    }
}
