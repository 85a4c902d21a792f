/*
 * Row model that holds a title, a list of strings and a click listener in public fields.
 * createView inflates city_current_view_item for it through Item.inflateView, unless a Robust
 * patch supplies the view.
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

import java.util.List;

public  class CurrentItem extends Item {
    public static ChangeQuickRedirect changeQuickRedirect;
    public  List<String> items;
    public  String title;
    public  OnLetterItemClickedListener listener;

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it appear
     * in this item.
     */
    public CurrentItem(List<String> items, String title, OnLetterItemClickedListener listener) {
        this.items = items;
        this.title = title;
        this.listener = listener;
    }

    @Override
    public ItemView createView(Context context, ViewGroup parent){
        // When a patch handles this call, its view is returned and no layout is inflated.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, parent}, this, changeQuickRedirect, false, 20998, new Class[]{Context.class, ViewGroup.class}, ItemView.class);
        if (result.isSupported) {
            return (ItemView) result.result;
        }
        return inflateView(context, R.layout.city_current_view_item, parent);
    }
}
