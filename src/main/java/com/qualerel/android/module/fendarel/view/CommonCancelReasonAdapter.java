/*
 * Supplies the rows of the reason picker. Each row shows one reason string with a radio icon. The
 * row whose position equals mIndex is drawn with the selected icon in green, and the rest use the
 * rest icon and the secondary colour. The popup sets mIndex through setIndex and then calls
 * notifyDataSetChanged, since setIndex alone does not redraw.
 */
package com.qualerel.android.module.fendarel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.fendarel.R;
import com.qualerel.utils.ui.ViewHolder;

import java.util.ArrayList;

public class CommonCancelReasonAdapter extends BaseAdapter {

	public static ChangeQuickRedirect changeQuickRedirect;

	private Context mContext;

	private ArrayList<String> mReasonList;

	/**
	 * Position of the selected row; -1 matches no position, so every row starts unselected.
	 */
	private int mIndex = -1;

	private LayoutInflater mInflater;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            传入的上下文
	 */
	public CommonCancelReasonAdapter(Context context, ArrayList<String> nationList) {
		this.mReasonList = nationList;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 获取item条目总数
	 */
	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24443, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// A null list yields zero rows, so the ListView shows nothing.
		return mReasonList != null ? mReasonList.size() : 0;
	}

	/**
	 * 根据item的位置获取对象
	 * 
	 * @param position
	 *            item的位置
	 */
	@Override
	public Object getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 24444, new Class[]{Integer.TYPE}, Object.class);
		if (result.isSupported) {
			return result.result;
		}
		// Positions come from the ListView, which asks only for those below getCount.
		return mReasonList.get(position);
	}

	/**
	 * 根据item的位置获取id
	 * 
	 * @param position
	 *            item位置
	 */
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart; the popup works with the position
		// instead.
		return 0;
	}

	/**
	 * 获取item的布局View视图
	 * 
	 * @param position
	 *            item的位置
	 * @param convertView
	 *            item的缓存View
	 * @param parent
	 *            对应adapter父类（在这里是ListView）
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 24445, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// 初始化view用于获取界面对应的视图View
		View view = convertView;
		// A recycled convertView is reused as is. Both colour branches below then reset text, icon
		// and colour, so nothing from a previous row carries over.
		if (convertView == null) {
			view = mInflater.inflate(R.layout.fendarel_common_cancel_reason_list_item, null);
		}

		// 获取视图
		TextView filterName = (TextView) ViewHolder.getCachedView(view, R.id.tv_filter);
		ImageView checkIV = (ImageView) ViewHolder.getCachedView(view, R.id.iv_filter);
		// 设置数据
		filterName.setText((String) getItem(position));
		if (mIndex == position) {
			checkIV.setImageResource(R.drawable.fendarel_radiobtn_common_selected);
			filterName.setTextColor(mContext.getResources().getColor(R.color.main_green));
		} else {
			checkIV.setImageResource(R.drawable.fendarel_radiobtn_common_rest);
			filterName.setTextColor(mContext.getResources().getColor(R.color.main_secondary));
		}
		// 返回view
		return view;
	}

	/**
	 * Only stores the index; callers must call notifyDataSetChanged for the rows to repaint.
	 */
	public void setIndex(int index) {
		mIndex = index;
	}

}
