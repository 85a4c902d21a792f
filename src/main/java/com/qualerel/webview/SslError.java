/*
 * Wraps a platform SSL error so callers can read its primary error and certificate, and test or
 * add error codes. Each call is forwarded to the wrapped object unless PatchProxy supplies the
 * result.
 */
package com.qualerel.webview;

import android.net.http.SslCertificate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SslError {
    public static ChangeQuickRedirect changeQuickRedirect;
    private android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    /**
     * The int parameter shadows the field, so this.error names the wrapped object; the boolean
     * comes straight from the platform addError.
     */
    public boolean addError(int error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(error)}, this, changeQuickRedirect, false, 37670, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.error.addError(error);
    }

    public SslCertificate getCertificate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37669, new Class[0], SslCertificate.class);
        return proxy.isSupported ? (SslCertificate) proxy.result : error.getCertificate();
    }

    /**
     * Returns the wrapped object's primary error code unchanged.
     */
    public int getPrimaryError() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37672, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : error.getPrimaryError();
    }

    /**
     * Same shadowing as in addError; answers whether the given code is set on the wrapped error.
     */
    public boolean hasError(int error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(error)}, this, changeQuickRedirect, false, 37671, new Class[]{Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.error.hasError(error);
    }
}
