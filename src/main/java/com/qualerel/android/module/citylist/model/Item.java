/*
 * Base for list row models: each subclass picks a layout in createView and inflates it through the
 * static inflateView, and every item carries an enabled flag that starts true.
 */
package com.qualerel.android.module.citylist.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.citylist.view.ItemView;

public abstract class Item {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enabled = true;

    public abstract ItemView createView(Context context, ViewGroup parent);

    public static ItemView inflateView(Context context, int resource, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Integer.valueOf(resource), parent}, null, changeQuickRedirect, true, 21000, new Class[]{Context.class, Integer.TYPE, ViewGroup.class}, ItemView.class);
        if (result.isSupported) {
            return (ItemView) result.result;
        }
        // With attachToRoot false, the parent only supplies layout params and the view is not
        // added to it. The cast throws ClassCastException if the layout's root element is not an
        // ItemView.
        return (ItemView) LayoutInflater.from(context).inflate(resource, parent, false);
    }
}
