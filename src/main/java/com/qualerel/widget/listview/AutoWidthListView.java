/*
 * Sizes a ListView to the width of its widest row: onMeasure asks measureWidthByChildren for the
 * largest unconstrained row width, adds horizontal padding and then measures the list at exactly
 * that width.
 */
package com.qualerel.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * AutoWidthListView
 * 宽度自适应ListView
 */
public class AutoWidthListView extends ListView {

	public static ChangeQuickRedirect changeQuickRedirect;

	public AutoWidthListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoWidthListView(Context context) {
		super(context);
	}

	public AutoWidthListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 获取最大Item项宽度
	 * @return 宽度
	 */
	public int measureWidthByChildren() {
		PatchProxyResult patchProxyResult=PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,38377,new Class[]{},int.class);
		if(patchProxyResult.isSupported){
			return ((Integer)patchProxyResult.result).intValue();
		}
		int maxWidth = 0;
		View view = null;
		// Every adapter item is bound and measured on each measure pass, and an adapter must be
		// set before this runs; an empty adapter yields 0.
		for (int i = 0; i < getAdapter().getCount(); ++i) {
			// The previous row is passed back as convertView so the adapter can reuse a single
			// view across all positions.
			view = getAdapter().getView(i, view, this);
			view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			if (view.getMeasuredWidth() > maxWidth) {
				maxWidth = view.getMeasuredWidth();
			}
		}
		return maxWidth;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)},this,changeQuickRedirect,false,38376,new Class[]{int.class,int.class},void.class).isSupported) {
			return;
		}
		int width = measureWidthByChildren() + getPaddingLeft() + getPaddingRight();
		// EXACTLY ignores the parent's width spec: a widest row of 120px with 8px padding on each
		// side gives 136px.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
