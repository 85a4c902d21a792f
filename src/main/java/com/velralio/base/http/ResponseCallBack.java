/*
 * Abstract callback for a request, typed by its response class. Subclasses must implement
 * onSuccess and onFailure. onResponse is an empty hook, and preprocessData returns the bytes
 * unchanged unless overridden. A context, when one is given, is held only weakly.
 */
package com.velralio.base.http;

import android.content.Context;

import com.velralio.framework.netmid.response.BaseResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public abstract class ResponseCallBack<T extends BaseResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True only when built with the Context constructor, even if that context was null or has
     * since been collected.
     */
    private boolean contextBound;
    private WeakReference<Context> contextRef;

    public ResponseCallBack() {
    }

    public ResponseCallBack(Context context) {
        this.contextBound = true;
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Returns null when no context was bound or the bound one has been garbage-collected.
     */
    public Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5142, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        WeakReference<Context> weakReference = this.contextRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public boolean isContextBound() {
        return this.contextBound;
    }

    public abstract void onFailure(String message);

    public void onResponse(T response) {
    }

    public abstract void onSuccess(T response);

    public byte[] preprocessData(byte[] data) {
        return data;
    }
}
