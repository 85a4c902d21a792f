/*
 * Wraps an Activity, either Fragment type or a plain Context in one object, so code can get a
 * Context and start activities without knowing which one it holds. Each method tests the host in
 * the same order, Activity first, because an Activity is also a Context and must take the Activity
 * path.
 */
package com.velralio.android.hotelproxy.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Context接口定义，为了兼容Activity和fragment的context共用
 */
public class EContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Object host;

    public EContext(Object host) {
        this.host = host;
    }

    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3062, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        // Fragments return getActivity(), which is null while detached; a host of any other type
        // also yields null.
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        } else if (host instanceof Context) {
            return (Context) host;
        }
        return null;
    }

    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3063, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (host instanceof Activity) {
            ((Activity) host).startActivity(intent);
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivity(intent);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).startActivity(intent);
        } else if (host instanceof Context) {
            // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only on this branch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Context) host).startActivity(intent);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 3064, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A plain Context has no startActivityForResult, so such a host, like any unknown type,
        // makes this call do nothing.
        if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).startActivityForResult(intent, requestCode);
        }
    }
}
