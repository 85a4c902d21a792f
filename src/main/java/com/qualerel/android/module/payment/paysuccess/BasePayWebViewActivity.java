/*
 * Base activity that owns a PayWebViewLayout and passes lifecycle events on to it: onCreate
 * creates it after the base class is set up, and onResume, onStop, onActivityResult and onDestroy
 * forward to it after calling super. As an IWebappActivityHandler it returns that same layout for
 * any non-empty web-app id. Subclasses must let super.onCreate run before they use mPayWebview.
 */
package com.qualerel.android.module.payment.paysuccess;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.webapp.utils.handler.IWebapp;
import com.qualerel.android.module.webapp.utils.handler.IWebappActivityHandler;

/*
* H5
* */
public class BasePayWebViewActivity extends BaseActionBarActivity implements IWebappActivityHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onCreate; the lifecycle methods below use it without null checks.
     */
    public PayWebViewLayout mPayWebview;

    @Override
    public IWebapp getIWebapp(String webAppId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webAppId}, this, changeQuickRedirect, false, 26779, new Class[]{String.class}, IWebapp.class);
        if (proxyResult.isSupported) return (IWebapp) proxyResult.result;
        // Any non-empty id maps to the single web view, and an empty or null id gets null.
        if (!TextUtils.isEmpty(webAppId)) {
            return mPayWebview;
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26778, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        mPayWebview = new PayWebViewLayout(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26780, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // The web view is cleaned up through its activity callback after the base class is
        // destroyed.
        mPayWebview.getIActivityCallBack().onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The types array ends up as {int, int, Intent}, matching requestCode, resultCode and data
        // in the args array.
        Object[] args = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[3];
        types[1] = int.class;
        types[0] = int.class;
        types[2] = Intent.class;
        if (PatchProxy.proxy(args, this, redirect, false, 26781, types, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        mPayWebview.getIActivityCallBack().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26782, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
        mPayWebview.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26783, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
        mPayWebview.onResume();
    }
}
