/*
 * Base for list adapters whose rows all share one layout: getView inflates getViewResId() only
 * when no recycled row is passed in, then hands the row, its item and its position to the
 * subclass's bindDataToView. findView gives subclasses child lookup through ViewHolder.
 */
package com.qualerel.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qualerel.utils.ui.ViewHolder;

import java.util.Arrays;
import java.util.List;

public abstract class BaseArrayHolderAdapter<T> extends BaseArrayAdapter<T> {

	public BaseArrayHolderAdapter(Context context) {
		super(context);
	}

	public BaseArrayHolderAdapter(Context context, List<T> datas) {
		super(context, datas);
	}

	public BaseArrayHolderAdapter(Context context, T[] datas) {
		this(context, Arrays.asList(datas));
	}

	public <O extends View> O findView(View convertView, int id) {
		return ViewHolder.getCachedView(convertView, id);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing false keeps the parent's layout params without adding the row to it; the
			// list view attaches the row itself.
			convertView = mInflater.inflate(getViewResId(), parent, false);
		}

		bindDataToView(convertView, getItem(position), position);

		return convertView;
	}
	
	public abstract int getViewResId();
	
	public abstract void bindDataToView(View view, T obj, int position);
}
