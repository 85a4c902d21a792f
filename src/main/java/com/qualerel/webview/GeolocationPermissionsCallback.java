/*
 * Wraps a platform geolocation permission callback and forwards the origin with the allow and
 * retain choices; a null wrapped callback makes invoke a no-op.
 */
package com.qualerel.webview;

import android.webkit.GeolocationPermissions;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GeolocationPermissionsCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private GeolocationPermissions.Callback callback;

    public GeolocationPermissionsCallback(GeolocationPermissions.Callback callback) {
        this.callback = callback;
    }

    public void invoke(String origin, boolean allow, boolean retain) {
        // The two booleans are handed to PatchProxy as Byte values 1 or 0.
        if (PatchProxy.proxy(new Object[]{origin, new Byte(allow ? (byte) 1 : (byte) 0), new Byte(retain ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 37668, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.invoke(origin, allow, retain);
        }
    }
}
