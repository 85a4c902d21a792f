/*
 * Implements this package's ValueCallback by passing each value straight to the wrapped platform
 * ValueCallback, which must be non-null when onReceiveValue runs.
 */
package com.qualerel.webview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ValueCallbackProxy<T> implements ValueCallback<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private android.webkit.ValueCallback<T> callback;

    public ValueCallbackProxy(android.webkit.ValueCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(T value) {
        // The value goes to PatchProxy typed as Object, since T is erased at run time.
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 37675, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        callback.onReceiveValue(value);
    }
}
