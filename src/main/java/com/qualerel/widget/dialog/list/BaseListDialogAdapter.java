/*
 * Serves as the base adapter for ListDialog's list: subclasses render the rows and decide in act()
 * what a tap does and whether the dialog should close. Rows come from the List given to setData,
 * and positions double as item ids.
 */
package com.qualerel.widget.dialog.list;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 主要用于通用dialog的adapter，处理与{@link ListDialog}相关的业务
 *
 */
public abstract class BaseListDialogAdapter<T> extends BaseAdapter {

	public static ChangeQuickRedirect changeQuickRedirect;
	private final Context mContext;
	/**
	 * 填充list中的数据
	 */
	private List<T> mData;

	public BaseListDialogAdapter(Context context) {
		mContext = context;
	}

	/**
	 * 
	 * @param position
	 *            用户点击的item对应的数据的下标
	 * @param convertView
	 *            用户点击的item
	 * @return 如果返回true则关闭dialog，否则不关闭
	 */
	abstract public boolean act(int position, View convertView);

	/**
	 * Lets subclasses reach the Context given at construction, for example to inflate rows.
	 */
	public Context getContext() {
		return mContext;
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38219, new Class[]{}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// mData starts null, so setData must be called with a list before the ListView asks for
		// the count.
		return mData.size();
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id changes when the list is reordered.
		return position;
	}

	@Override
	public T getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 38220, new Class[]{Integer.TYPE}, Object.class);
		if (result.isSupported) {
			return (T) result.result;
		}
		// Reads the list passed to setData itself, since that method stores the reference, so the
		// caller's later edits show up here.
		return mData.get(position);
	}

	/**
	 * 设置填充数据
	 * 
	 * @param data
	 */
	public void setData(List<T> data) {
		mData = data;
	}

}
