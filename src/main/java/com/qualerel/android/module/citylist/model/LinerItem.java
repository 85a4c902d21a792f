/*
 * Row model with a main text, a subtitle and a click listener, all stored as given in public
 * fields. createView inflates city_line_view_item for it through Item.inflateView, unless a Robust
 * patch returns a view instead.
 */
package com.qualerel.android.module.citylist.model;

import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.citylist.OnLetterItemClickedListener;
import com.qualerel.android.module.citylist.R;
import com.qualerel.android.module.citylist.view.ItemView;

public class LinerItem extends Item {
    public static ChangeQuickRedirect changeQuickRedirect;
    public  String text;
    public  String subtitle;
    public  OnLetterItemClickedListener listener;

    /**
     * Neither string is checked here, so null text or subtitle reaches whatever view later reads
     * these fields.
     */
    public LinerItem(String text, String subtitle, OnLetterItemClickedListener listener) {
        this.subtitle = subtitle;
        this.text = text;
        this.listener = listener;
    }

    @Override
    public ItemView createView(Context context, ViewGroup parent) {
        // A patched implementation, when present, supplies the view and skips inflation.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, parent}, this, changeQuickRedirect, false, 21001, new Class[]{Context.class, ViewGroup.class}, ItemView.class);
        if (result.isSupported) {
            return (ItemView) result.result;
        }
        return inflateView(context, R.layout.city_line_view_item, parent);
    }
}
