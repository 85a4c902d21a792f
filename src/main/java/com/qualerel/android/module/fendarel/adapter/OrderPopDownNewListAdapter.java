/*
 * Drives a drop-down list of order filter options in which at most one row is highlighted. setData
 * hands over the list. selectItem records the highlighted index and redraws, and getView colors
 * each row by comparing its position with that index. getSelectItem reads back the entry at the
 * recorded index. Most methods first ask PatchProxy whether an installed patch supplies the result
 * instead.
 */
package com.qualerel.android.module.fendarel.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.R;
import com.qualerel.android.module.fendarel.entity.obj.FilterListNewObject;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.ui.ViewHolder;

import java.util.ArrayList;

public class OrderPopDownNewListAdapter extends BaseAdapter {

    /**
     * Robust patch hook passed to each PatchProxy call below, and each call adds its own method
     * number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<FilterListNewObject.OrderFilterListObject> actionBarList = new ArrayList<>();
    /**
     * -1 means no row is highlighted, since no position ever equals it.
     */
    private int selectPosition = -1;

    public OrderPopDownNewListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void selectItem(int position){
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24151, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        selectPosition = position;
        // Redraws so that both the previously highlighted row and the new one pick up their colors
        // at once.
        notifyDataSetChanged();
    }

    public void setData(ArrayList<FilterListNewObject.OrderFilterListObject> actionBarList) {
        // Keeps the caller's list by reference and triggers no redraw, so new data shows only once
        // the view is refreshed, for example by selectItem.
        this.actionBarList = actionBarList;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24152, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ListUtils.getSize(actionBarList);
    }

    public ArrayList<FilterListNewObject.OrderFilterListObject> getData() {
        return actionBarList;
    }


    @Override
    public FilterListNewObject.OrderFilterListObject getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24153, new Class[]{Integer.TYPE}, FilterListNewObject.OrderFilterListObject.class);
        if (result.isSupported) {
            return (FilterListNewObject.OrderFilterListObject) result.result;
        }
        return actionBarList.get(position);
    }

    public FilterListNewObject.OrderFilterListObject getSelectItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24154, new Class[0], FilterListNewObject.OrderFilterListObject.class);
        if (result.isSupported) {
            return (FilterListNewObject.OrderFilterListObject) result.result;
        }
        // Needs a prior selectItem with an index inside the list; with the initial -1 the
        // ArrayList lookup throws IndexOutOfBoundsException.
        return actionBarList.get(selectPosition);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 24155, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Recycled rows come back with the last row's state, so every property set below is
        // written in both branches.
        View view = convertView == null ? layoutInflater.inflate(R.layout.order_comb_bar_down_list_item, null) : convertView;
        TextView tvType = (TextView) ViewHolder.getCachedView(view, R.id.tv_type);
        tvType.setGravity(Gravity.CENTER);
        tvType.setText(getItem(position).text);
        // Selected state and text color follow the same test: with selectPosition 3, row 3 gets
        // main_white text and every other row gets main_primary.
        tvType.setSelected(position == selectPosition);
        if (position == selectPosition) {
            tvType.setTextColor(context.getResources().getColor(R.color.main_white));
        } else {
            tvType.setTextColor(context.getResources().getColor(com.qualerel.android.module.fendarel.R.color.main_primary));
        }
        return view;
    }
}
