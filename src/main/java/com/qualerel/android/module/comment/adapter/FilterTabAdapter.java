/*
 * Supplies the rows of a filter tab list from a list of FilterObject entries, each row a single
 * TextView showing the entry's title and an optional icon. The layout is picked by mState, which
 * setState switches between the two ICON_DIRECTION constants. Horizontal rows put the icon left of
 * a title prefixed with FILTER_TITLE, and vertical rows put it above the bare title. Most methods
 * first ask PatchProxy and return its result when it reports isSupported.
 */
package com.qualerel.android.module.comment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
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
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;

public class FilterTabAdapter extends BaseAdapter {
    public static final int ICON_DIRECTION_HORIZONTAL = 0;
    public static final int ICON_DIRECTION_VERTICAL = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused buffer for horizontal rows. Its first six characters are FILTER_TITLE (two characters
     * and four spaces), and only the tail after them is rewritten for each row.
     */
    private StringBuilder mFilterText = new StringBuilder(FILTER_TITLE);
    private static final String FILTER_TITLE = "筛选    ";
    private ArrayList<FilterObject> mFilterList = new ArrayList<>();
    private Context mContext;
    /**
     * Defaults to the vertical layout. A value other than the two ICON_DIRECTION constants matches
     * neither branch in getView.
     */
    private int mState = ICON_DIRECTION_VERTICAL;

    /**
     * A null or empty list keeps the initial empty list. Otherwise the given list is kept by
     * reference, so later changes to it show in the adapter.
     */
    public FilterTabAdapter(Context context, ArrayList<FilterObject> filterList) {
        if (null != filterList && !filterList.isEmpty()) {
            mFilterList = filterList;
        }
        mContext = context;
    }

    /**
     * Same rule as the constructor: null or empty input keeps the current list. No data-change
     * notification is sent here.
     */
    public void setFilterList(ArrayList<FilterObject> filterList) {
        if (PatchProxy.proxy(new Object[]{filterList}, this, changeQuickRedirect, false, 21140, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != filterList && !filterList.isEmpty()) {
            mFilterList = filterList;
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21141, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return mFilterList.size();
    }

    @Override
    public FilterObject getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21142, new Class[]{Integer.TYPE}, FilterObject.class);
        if (proxyResult.isSupported) {
            return (FilterObject) proxyResult.result;
        }
        return mFilterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 21143, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_filter_tab_item, parent, false);
        }
        TextView tvTab = (TextView) com.qualerel.utils.ui.ViewHolder.getCachedView(convertView, R.id.tv_tab);
        tvTab.setGravity(Gravity.CENTER);
        // A zero index means no icon; any other index is passed to UiKit.getScaledDrawable.
        Drawable drawable = getItem(position).index != 0 ? UiKit.getScaledDrawable(mContext, getItem(position).index, 0, 0) : null;
        if (ICON_DIRECTION_HORIZONTAL == mState) {
            tvTab.setTextSize(14);
            // Cuts the buffer back to the six-character prefix, then appends this row's title, so
            // a title of "Newest" gives FILTER_TITLE followed by "Newest".
            mFilterText.delete(6, mFilterText.length());
            mFilterText.insert(6, getItem(position).title);
            tvTab.setText(mFilterText.toString());
            tvTab.setCompoundDrawables(drawable, null, null, null);
            tvTab.setCompoundDrawablePadding(DimenUtils.dpToPx(mContext, 20f));
        } else if (ICON_DIRECTION_VERTICAL == mState) {
            tvTab.setText(getItem(position).title);
            tvTab.setCompoundDrawables(null, drawable, null, null);
            tvTab.setCompoundDrawablePadding(DimenUtils.dpToPx(mContext, 3f));
        }
        return convertView;
    }

    public void setState(int state) {
        mState = state;
    }
}
