/*
 * Shows filter resource titles as rows, one FilterObject each, colouring the selected row green
 * and the rest in the secondary colour. The constructor keeps its own empty list when given null.
 * getView inflates or reuses a row and binds the title, and setSelector changes which position
 * counts as selected.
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

/**
 * 过滤器资源adapter
 */

public class FilterResourceAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds the caller's list by reference, so later changes to that list show once the adapter is
	 * refreshed.
	 */
	private ArrayList<FilterObject> mSingleResourceObject = new ArrayList<FilterObject>();
	/**
	 * Defaults to 0, so the first row is selected before any call to setSelector.
	 */
	private int mSelector;

	public static ChangeQuickRedirect changeQuickRedirect;

	public FilterResourceAdapter(Context context, ArrayList<FilterObject> object) {
		if (null != object) {
			mSingleResourceObject = object;
		}
		mContext = context;
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21137, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result);
		}

		// Unlike FilterAdapter, no padding entry is added, so the count equals the list size.
		return mSingleResourceObject.size();
	}

	@Override
	public FilterObject getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21138, new Class[]{Integer.TYPE}, FilterObject.class);
		if (result.isSupported) {
			return (FilterObject) result.result;
		}

		return mSingleResourceObject.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 21139, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}

		View view = convertView;
		if (null == view) {
			view = LayoutInflater.from(mContext).inflate(R.layout.comment_item_filter, null);
		}
		TextView itemTextView = (TextView) ViewHolder.getCachedView(view, R.id.tv_filter);
		itemTextView.setText(mSingleResourceObject.get(position).title);
		// Both colours are set on every bind, so a recycled row does not keep the selection
		// colour.
		if (position == mSelector) {
			itemTextView.setTextColor(mContext.getResources().getColor(R.color.main_green));
		} else {
			itemTextView.setTextColor(mContext.getResources().getColor(R.color.main_secondary));
		}
		return view;
	}

	/**
	 * Only stores the index; unlike FilterAdapter.setSelector it does not notify the adapter, so
	 * rows recolour when the caller refreshes the list.
	 */
	public void setSelector(int index) {
		this.mSelector = index;
	}

}
