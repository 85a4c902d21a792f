/*
 * Holds the six attribution strings that AttributionDataUtil stores as JSON. It also lets callers
 * read or write a field by its name, which is how AttributionDataUtil.copyField merges an old
 * record into a new one.
 */
package com.qualerel.attribution.entity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class AttributionData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fields start as null; isEmpty and AttributionDataUtil.toList treat null the same as an empty
     * string.
     */
    public String startPage;
    public String endPage;
    public String startEvent;
    public String endEvent;
    public String startValue;
    public String endValue;

    public String getValue(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 32900, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Names must match the field names exactly and are case-sensitive; an unknown name returns
        // "", while a known but unset field returns null.
        if ("startPage".equals(name)) {
            return startPage;
        } else if ("endPage".equals(name)) {
            return endPage;
        } else if ("startEvent".equals(name)) {
            return startEvent;
        } else if ("endEvent".equals(name)) {
            return endEvent;
        } else if ("startValue".equals(name)) {
            return startValue;
        } else if ("endValue".equals(name)) {
            return endValue;
        }

        return "";
    }

    public boolean isEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32901, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when all six fields are null or empty.
        return TextUtils.isEmpty(startPage) && TextUtils.isEmpty(endPage)
                && TextUtils.isEmpty(startEvent) && TextUtils.isEmpty(endEvent)
                && TextUtils.isEmpty(startValue) && TextUtils.isEmpty(endValue);
    }

    public void setValue(String name, String value) {
        if (PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 32899, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An unknown name is ignored and the object is left unchanged.
        if ("startPage".equals(name)) {
            this.startPage = value;
        } else if ("endPage".equals(name)) {
            this.endPage = value;
        } else if ("startEvent".equals(name)) {
            this.startEvent = value;
        } else if ("endEvent".equals(name)) {
            this.endEvent = value;
        } else if ("startValue".equals(name)) {
            this.startValue = value;
        } else if ("endValue".equals(name)) {
            this.endValue = value;
        }
    }
}
