/*
 * Removes a keyboard layout listener from an activity's content view. It holds the activity and
 * the listener only through weak references, so keeping an unregistrar does not keep either of
 * them alive. While registered, the listener stays reachable through the view tree observer.
 * unregister looks up the content view again through KeyboardVisibilityEvent.getContentView,
 * removes the listener with the call that matches the SDK level, and then clears both references,
 * so later calls do nothing.
 */
package com.qualerel.immersion.keyboardvisibilityevent;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class SimpleUnregistrar implements Unregistrar {
    public static ChangeQuickRedirect changeQuickRedirect;

    private WeakReference<Activity> activityRef;
    private WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public SimpleUnregistrar(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = this.activityRef.get();
        ViewTreeObserver.OnGlobalLayoutListener listener = this.listenerRef.get();

        // If either referent has already been collected, removal is skipped, but the references
        // are still cleared below.
        if (activity != null && listener != null) {
            View contentView = KeyboardVisibilityEvent.getContentView(activity);
            // removeOnGlobalLayoutListener exists from API 16; older releases only offer the
            // removeGlobalOnLayoutListener spelling.
            if (Build.VERSION.SDK_INT >= 16) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            } else {
                contentView.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(listener);
            }
        }

        // Once cleared, both get calls return null, so a repeated unregister falls through the
        // null check without touching the view.
        this.activityRef.clear();
        this.listenerRef.clear();
    }
}
