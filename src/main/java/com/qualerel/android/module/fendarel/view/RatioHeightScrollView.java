/*
 * ScrollView that caps its own height. onMeasure replaces the parent's height spec with an AT_MOST
 * limit, taken from setHeight when that is nonzero and otherwise from the screen height times a
 * ratio.
 */
package com.qualerel.android.module.fendarel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RatioHeightScrollView extends ScrollView {
	public static ChangeQuickRedirect changeQuickRedirect;
	private double mHeightRatio = 0.7142857313156128;// 最大高度占屏幕高度的比例
	/**
	 * Fixed cap in pixels; 0 means the screen-height ratio is used instead.
	 */
	private int mHeight = 0;

	public RatioHeightScrollView(Context context) {
		super(context);
	}

	public RatioHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RatioHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 24533, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// With setHeightRatio(0.5) on a screen 2000 pixels tall, the cap is 1000, so shorter
		// content keeps its own height and taller content scrolls. If reading the metrics throws,
		// the incoming spec is kept.
		try {
			Context context = getContext().getApplicationContext();
			// 获取屏幕信息
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// 未指定高度时按屏幕高度的比例限制最大高度
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					mHeight == 0 ? (int) (dm.heightPixels * mHeightRatio) : mHeight, MeasureSpec.AT_MOST);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Takes effect on the next measure pass; nothing here requests a new layout.
	 */
	public void setHeight(int height) {
		mHeight = height;
	}

	public void setHeightRatio(double ratio) {
		mHeightRatio = ratio;
	}
}
