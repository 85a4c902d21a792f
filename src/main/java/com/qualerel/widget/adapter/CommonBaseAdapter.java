/*
 * Holds list rows in a public List and calls notifyDataSetChanged after each change; a null list
 * becomes a new empty ArrayList. addFromFoot appends a batch and addFromHead prepends one. getItem
 * returns null and getItemId returns -1 for positions outside 0..getCount()-1.
 */
package com.qualerel.widget.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonBaseAdapter<D> extends BaseAdapter {
	public List<D> mData;
	public Context mContext;

	public CommonBaseAdapter(Context context, List<D> data) {
		super();
		mContext = context;
		// The given list is stored rather than copied, so addFromFoot and addFromHead change the
		// caller's list as well.
		mData = (data == null) ? new ArrayList<D>() : data;
	}

	public void addFromFoot(List<D> data) {
		if (mData == null) {
			mData = new ArrayList<D>();
		}
		if (null != data) {
			mData.addAll(data);
			notifyDataSetChanged();
		}
	}

	public void addFromHead(List<D> data) {
		if (mData == null) {
			mData = new ArrayList<D>();
		}

		if (null != data) {
			mData.addAll(0, data);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public D getItem(int position) {
		if (position >= 0 && position < getCount()) {
			return mData.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		if (position >= 0 && position < getCount()) {
			return position;
		} else {
			return -1;
		}
	}

	public void setData(List<D> data) {
		mData = (data == null) ? new ArrayList<D>() : data;
		notifyDataSetChanged();
	}
}
