/*
 * Row model that holds a list of strings, a title and a click listener in public fields.
 * createView inflates city_grid_line_view for it through the shared Item.inflateView, unless a
 * Robust patch returns a view first.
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

import java.util.ArrayList;
import java.util.List;

public class GridLineItem extends Item {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor always replaces this empty ArrayList with its argument, including null, so
     * the initial list lasts only until construction finishes.
     */
    public  List<String> items = new ArrayList<String>();
    public  String title;
    public  OnLetterItemClickedListener listener;

    public GridLineItem(List<String> items, String title, OnLetterItemClickedListener listener) {
        // The list is kept by reference, so edits the caller makes to it later show in this item.
        this.items = items;
        this.title = title;
        this.listener = listener;
    }

    @Override
    public ItemView createView(Context context, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, parent}, this, changeQuickRedirect, false, 20999, new Class[]{Context.class, ViewGroup.class}, ItemView.class);
        if (result.isSupported) {
            return (ItemView) result.result;
        }
        return inflateView(context, R.layout.city_grid_line_view, parent);
    }
}
