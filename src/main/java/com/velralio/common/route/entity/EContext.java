/*
 * Wraps whichever host routeUrl accepted (an Activity, another Context, or an androidx or
 * framework Fragment) so event handlers can get a Context and start activities without knowing its
 * type. Each method checks the host's type in turn and forwards to the matching platform call.
 */
package com.velralio.common.route.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored as passed; its type is checked on every call rather than fixed at construction.
     */
    private Object host;

    public EContext(Object context) {
        this.host = context;
    }

    /**
     * Activity is tested before Context because every Activity is a Context. Fragments yield their
     * activity, which is null while detached, and any other host gives null.
     */
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5658, new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        Object obj = this.host;
        if (obj instanceof Activity) {
            return (Activity) obj;
        }
        if (obj instanceof Fragment) {
            return ((Fragment) obj).getActivity();
        }
        if (obj instanceof android.app.Fragment) {
            return ((android.app.Fragment) obj).getActivity();
        }
        if (obj instanceof Context) {
            return (Context) obj;
        }
        return null;
    }

    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5659, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Object obj = this.host;
        if (obj instanceof Activity) {
            ((Activity) obj).startActivity(intent);
        } else if (obj instanceof Fragment) {
            ((Fragment) obj).startActivity(intent);
        } else if (obj instanceof android.app.Fragment) {
            ((android.app.Fragment) obj).startActivity(intent);
        } else if (obj instanceof Context) {
            // Starting an activity from a non-Activity Context requires a new task, so the flag is
            // added to the caller's intent, which is changed in place.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Context) this.host).startActivity(intent);
        }
    }

    /**
     * Only Activity and Fragment hosts can receive results; with a plain Context host this call
     * does nothing.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 5660, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Object obj = this.host;
        if (obj instanceof Activity) {
            ((Activity) obj).startActivityForResult(intent, requestCode);
        } else if (obj instanceof Fragment) {
            ((Fragment) obj).startActivityForResult(intent, requestCode);
        } else if (obj instanceof android.app.Fragment) {
            ((android.app.Fragment) obj).startActivityForResult(intent, requestCode);
        }
    }
}
