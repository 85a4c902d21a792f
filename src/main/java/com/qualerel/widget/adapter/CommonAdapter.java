/*
 * Keeps list rows in a public, replaceable ArrayList and calls notifyDataSetChanged after each
 * change, while subclasses supply getView. setData either swaps in a new list or appends to the
 * current one, and any mode other than TYPE_COVER appends.
 */
package com.qualerel.widget.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * ListView Adapter 公共类
 * @param <DataType>
 */
public abstract class CommonAdapter<DataType> extends BaseAdapter {

	public static final int TYPE_COVER = 0;
	public static final int TYPE_ADD = 1;
	public ArrayList<DataType> mData = new ArrayList<DataType>();

	public CommonAdapter() {
	}

	public void addData(DataType dataType) {
		if (null == dataType) {
			return;
		}
		// setData(null) can leave mData null, so the list is rebuilt before adding.
		if (null == mData) {
			mData = new ArrayList<DataType>();
		}
		mData.add(dataType);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	/**
	 * 获取ListView数据列表
	 */
	public ArrayList<DataType> getData() {
		return mData;
	}

	@Override
	public DataType getItem(int position) {
		if (mData != null && position >= 0 && position < mData.size()) {
			return mData.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public void setData(ArrayList<DataType> listData) {
		mData = listData;
		notifyDataSetChanged();
	}

	/**
	 * 设置ListView数据
	 * @param listData 数据列表
	 * @param mode 0:setData 1:addData
	 */
	public void setData(ArrayList<DataType> listData, int mode) {
		if (TYPE_COVER == mode) {
			setData(listData);
		} else {
			if (null == listData) {
				return;
			}
			if (null == mData) {
				mData = new ArrayList<DataType>();
			}
			mData.addAll(listData);
		}
		notifyDataSetChanged();
	}
}
