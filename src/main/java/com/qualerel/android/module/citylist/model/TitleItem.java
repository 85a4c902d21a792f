/*
 * Header row model holding only a title. Unlike the other items, its listener is not a constructor
 * argument and starts null until setListener or a direct assignment sets it. createView inflates
 * city_title_view_item through Item.inflateView, unless a Robust patch returns a view.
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

public class TitleItem extends Item {
    public static ChangeQuickRedirect changeQuickRedirect;
    public  String title;
    public  OnLetterItemClickedListener listener;

    public TitleItem(String title) {
        this.title = title;
    }

    @Override
    public ItemView createView(Context context, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,parent},this,changeQuickRedirect,false,21002,new Class[]{Context.class,ViewGroup.class},ItemView.class);
        if(result.isSupported){
            return (ItemView) result.result;
        }
        return inflateView(context,R.layout.city_title_view_item,parent);
    }

    /**
     * Until this is called or the public field is assigned, listener stays null.
     */
    public void setListener(OnLetterItemClickedListener listener) {
        this.listener = listener;
    }
}
