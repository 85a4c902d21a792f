/*
 * A ListView whose onMeasure replaces the parent's height constraint with a very large AT_MOST
 * limit, so the list reports the full height of all its rows.
 */
package com.qualerel.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MeasuredListView extends ListView {

	public static ChangeQuickRedirect changeQuickRedirect;

	public MeasuredListView(Context context) {
		super(context);
	}

	public MeasuredListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MeasuredListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)},this,changeQuickRedirect,false,38385,new Class[]{Integer.TYPE,Integer.TYPE},void.class).isSupported) {
			return;
		}
		// 以最大可用高度测量，使全部条目都展开显示
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE is shifted right by two because MeasureSpec keeps the mode in the top
		// two bits, and the unshifted value would spill into them.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
