/*
 * A switcher whose items come from a FilterAdapter. setAdapter stores the adapter and calls the
 * inherited refresh. getView wraps each adapter view in RelativeLayout params aligned to the
 * parent's bottom, while getCount and getItem read the children already added. A touch outside the
 * bar collapses it only after setTouchOutSide(true) has been called.
 */
package com.qualerel.widget.filter.sift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualerel.widget.filter.BaseSwitcher;

public class FilterBar extends BaseSwitcher {
	public FilterAdapter mAdapter;
	private boolean outSideFlag;

	public FilterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public FilterBar(Context context) {
		super(context);
	}

	@Override
	public void reset() {
	}

	@Override
	public int getCount() {
		return getChildCount();
	}

	@Override
	public View getItem(int position) {
		return getChildAt(position);
	}

	@Override
	public View getView(int position) {
		View itemView = mAdapter.getView(position);
		// The cast assumes any params already on the view are RelativeLayout.LayoutParams; a view
		// with no params gets new ones that fill the parent.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
		if (layoutParams == null) {
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		itemView.setLayoutParams(layoutParams);
		return itemView;
	}

	@Override
	public void handleOutSide(View v) {
		// outSideFlag starts false, so outside touches are ignored until setTouchOutSide(true).
		if (outSideFlag) {
			collapse();
		}

	}

	public void setAdapter(FilterAdapter adapter) {
		this.mAdapter = adapter;
		refresh();
	}
	
	/**
	 * 设置过滤器外点击事件
	 * @param flag
	 */
	public void setTouchOutSide(boolean flag)
	{
		outSideFlag=flag;
	}

}
