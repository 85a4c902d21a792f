/*
 * ScrollView that never grows taller than maxHeight: the constructor resolves the limit from the
 * mhsv_max_height attribute or a screen-based default, and onMeasure caps every height measurement
 * with it.
 */
package com.velralio.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.te.proxy.R;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.velralio.base.utils.DensityUtil;

public class MaxHeightScrollView extends ScrollView {

	private int maxHeight;

	public MaxHeightScrollView(Context context) {
		this(context, null);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);

		// The default limit is 60% of the screen height minus 120 dp; an 800 dp screen gives 480 -
		// 120 = 360 dp, converted back to pixels.
		int screenHeightDp = DensityUtil.pxToDip(context, DensityUtil.getScreenHeight(context));
		maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_mhsv_max_height, 
				DensityUtil.dipToPx(context, screenHeightDp * 0.6f - 120));
		
		a.recycle();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The parent's height spec is replaced by AT_MOST maxHeight, so shorter content keeps its
		// own height and taller content is capped at maxHeight and scrolls.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
	}
}
