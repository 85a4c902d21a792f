/*
 * Builds the clickable header row of a member info page: the constructor inflates a header layout
 * into this LinearLayout and initView looks up the title TextView, which setHeaderInfo later fills
 * from a CommonHeaderInfo. setHeaderInfo sets a left icon, a fixed right arrow, a fixed height and
 * margins, the title text and a click listener on the whole row. The constructor runs initView
 * before returning, so tv_title is set before any call to setHeaderInfo.
 */
package com.qualerel.android.module.member;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.R;
import com.qualerel.utils.ui.DimenUtils;

public class CommonInfoAddInfoView extends LinearLayout {

	public static ChangeQuickRedirect changeQuickRedirect;
	private TextView tv_title;

	public CommonInfoAddInfoView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.member_common_info_header, this);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// When PatchProxy reports the call as supported, another implementation has already run
		// and this body is skipped; every guarded method in these files follows the same pattern.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22933, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	/**
	 * 设置数据
	 */
	public void setHeaderInfo(CommonHeaderInfo headerInfo) {
		if (PatchProxy.proxy(new Object[]{headerInfo}, this, changeQuickRedirect, false, 22934, new Class[]{CommonHeaderInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null header leaves the row as it is.
		if (headerInfo == null) return;
		Drawable drawableLeft = getResources().getDrawable(headerInfo.resId);
		// setCompoundDrawables draws nothing for a drawable without bounds, so each drawable first
		// gets bounds equal to its minimum width and height.
		drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());

		Drawable drawableRight = getResources().getDrawable(R.drawable.arrow_list_flight_right);
		drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
		tv_title.setCompoundDrawables(drawableLeft, null, drawableRight, null);

		// These params replace the title's inflated ones: full width, 44dp high, 5dp margins left
		// and right and 10dp top and bottom.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(getContext(), 44.0F));
		int leftMargin = DimenUtils.dpToPx(getContext(), 5.0F);
		int topMargin = DimenUtils.dpToPx(getContext(), 10.0F);
		layoutParams.setMargins(leftMargin, topMargin, leftMargin, topMargin);
		tv_title.setLayoutParams(layoutParams);
		tv_title.setText(headerInfo.title);
		// The listener goes on the whole row, not only the title, so a tap anywhere in it fires.
		this.setOnClickListener(headerInfo.clickListener);
	}

	/**
	 * Plain holder that setHeaderInfo reads; resId must name a drawable, since it is passed
	 * straight to getDrawable.
	 */
	public static class CommonHeaderInfo {
		/**
		 * 标题
		 */
		public String title;

		/**
		 * 标题左侧显示的icon
		 */
		public int resId;

		/**
		 * 点击监听
		 */
		public View.OnClickListener clickListener;

		public CommonHeaderInfo(String title, int resId, View.OnClickListener clickListener) {
			this.title = title;
			this.resId = resId;
			this.clickListener = clickListener;
		}
	}
}
