/*
 * Wraps the platform file chooser parameters so callers can build the picker intent, read the
 * accepted types and turn the picker's result into URIs. Each method first consults PatchProxy and
 * returns its result when that is supported.
 */
package com.qualerel.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FileChooserParamsWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private android.webkit.WebChromeClient.FileChooserParams params;

    public FileChooserParamsWrapper(android.webkit.WebChromeClient.FileChooserParams params) {
        this.params = params;
    }

    /**
     * TargetApi only silences the lint API check; FileChooserParams exists from Lollipop on, so
     * callers must not reach these methods on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Intent createIntent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37667, new Class[0], Intent.class);
        return proxy.isSupported ? (Intent) proxy.result : params.createIntent();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public String[] getAcceptTypes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37666, new Class[0], String[].class);
        return proxy.isSupported ? (String[]) proxy.result : params.getAcceptTypes();
    }

    /**
     * Calls the static platform parseResult, so the wrapped params are not used and the result
     * depends only on resultCode and intent.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Uri[] parseResult(int resultCode, Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resultCode), intent}, this, changeQuickRedirect, false, 37665, new Class[]{Integer.TYPE, Intent.class}, Uri[].class);
        return proxy.isSupported ? (Uri[]) proxy.result : android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
    }
}
