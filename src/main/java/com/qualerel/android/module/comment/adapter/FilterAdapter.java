/*
 * Shows filter titles as rows and colours the selected row green. A list given to the constructor
 * or to setFilterList passes through checkListCount, which pads an odd-length list with a blank
 * FilterObject so the row count is even. getView binds each title at 14 sp and picks the colour by
 * comparing the position with mSelector. setSelector updates mSelector and then refreshes the
 * list.
 */
package com.qualerel.android.module.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.list.controller.FilterObject;
import com.qualerel.utils.ui.ViewHolder;

import java.util.ArrayList;

public class FilterAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Stays empty when no list or a null list is supplied, so getCount then returns 0.
     */
    private ArrayList<FilterObject> mFilterList = new ArrayList<FilterObject>();
    /**
     * Starts at 0, so the first row is highlighted until setSelector chooses another.
     */
    private int mSelector;

    public static ChangeQuickRedirect changeQuickRedirect;

    public FilterAdapter(Context context, ArrayList<FilterObject> filterList) {
        // Runs before mContext is assigned, which works because checkListCount touches only the
        // list.
        checkListCount(filterList);
        mContext = context;
    }

    private void checkListCount(ArrayList<FilterObject> filterList) {
        if (PatchProxy.proxy(new Object[]{filterList}, this, changeQuickRedirect, false, 21133, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null list keeps the current list unchanged.
        if (null != filterList) {
            // The list is held by reference, so the padding entry is added to the caller's own
            // list.
            mFilterList = filterList;
            // For example, 3 filters become 4 rows, 4 stay 4, and an empty list stays empty. An
            // already padded list is even, so passing it again adds nothing.
            if (!mFilterList.isEmpty() && mFilterList.size() %2 != 0) {
                mFilterList.add(new FilterObject());
            }
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21134, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result);
        }
        return mFilterList.size();
    }

    @Override
    public FilterObject getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21135, new Class[]{Integer.TYPE}, FilterObject.class);
        if (result.isSupported) {
            return (FilterObject) result.result;
        }
        return mFilterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 21136, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = convertView;
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.comment_item_room_filter, null);
        }
        TextView filterTextView = (TextView) ViewHolder.getCachedView(view, R.id.tv_filter);
        filterTextView.setText(mFilterList.get(position).title);
        // setTextSize with a bare number uses sp units, and the size is reapplied on each bind.
        filterTextView.setTextSize(14);
        if (position == mSelector) {
        	filterTextView.setTextColor(mContext.getResources().getColor(R.color.main_green));
        } else {
        	filterTextView.setTextColor(mContext.getResources().getColor(R.color.main_secondary));
        }
        return view;
    }

    public void setFilterList(ArrayList<FilterObject> filterList) {
        if (PatchProxy.proxy(new Object[]{filterList}, this, changeQuickRedirect, false, 21131, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike setSelector, this does not call notifyDataSetChanged, so the caller refreshes the
        // view after swapping the list.
        checkListCount(filterList);
    }

    public void setSelector(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 21132, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mSelector = index;
        // The refresh redraws the visible rows, so the previously selected row loses its green
        // colour.
        this.notifyDataSetChanged();
    }
}
