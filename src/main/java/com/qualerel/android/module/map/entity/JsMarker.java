/*
 * Holds a marker's latitude, longitude and animation as text. GoogleJsMapBuilder.setMarker copies
 * these strings straight into a JavaScript Marker options object.
 */
package com.qualerel.android.module.map.entity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class JsMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String lat;
    public String lon;
    public String animation;

    /**
     * Valid only when both coordinates are non-empty. Animation may be missing.
     */
    public boolean isValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22648, new Class[]{}, boolean.class);
        if (result.isSupported) return (boolean) result.result;

        return !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon);
    }
}
