/*
 * Builds a row of tab buttons inside the ll_tab LinearLayout, taken from the activity or from a
 * given view: one button per text, with only the selected one coloured and underlined. setTexts,
 * setSelectedIndex and setNeedWiden rebuild every button through updateTabViews. The other style
 * setters only take effect on the next rebuild. A tap selects its tab, which rebuilds the row,
 * then passes the index to the listener and submits a TabSelectMonitor trace. texts must be set
 * before any rebuild runs, because updateTabViews loops over it.
 */
package com.qualerel.android.widget.tab;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.core.R;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.TabSelectMonitor;

public class TabLayout {

	public static ChangeQuickRedirect changeQuickRedirect;
	private LinearLayout tabContainer;
	private Activity activity;

	private String[] texts;
	private TabOnClickListener listener;
	private int selectedIndex;
	private boolean boldText;
	/**
	 * Pixel size read from a dimension resource; -1 keeps the size the button layout defines.
	 */
	private int textSize = -1;
	/**
	 * Resolved colour values applied with setTextColor; the defaults come from initColors.
	 */
	private int selectedColor;
	private int normalColor;
	/**
	 * A resource id, not a colour value, because it is passed to setBackgroundResource.
	 */
	private int lineBackground;
	/**
	 * Bottom margin of the underline, in pixels.
	 */
	private int bottomMargin = 0;

	/**
	 * When above 0, the underline width is the measured text width times this rate. At 0 the
	 * layout's width is kept.
	 */
	private float lineWidthRate;
	private boolean needWiden;
	/**
	 * Dimension resource giving the fixed button width used when needWiden is set.
	 */
	private int widenId = R.dimen.tab_btn_width;

	public TabLayout(Activity activity, String[] texts) {
		this(activity, texts, null);
	}

	public TabLayout(Activity activity, String[] texts, TabOnClickListener listener) {
		tabContainer = (LinearLayout) activity.findViewById(R.id.ll_tab);
		initColors(activity);
		// activity must be assigned before setTexts, because setTexts rebuilds the tabs and
		// updateTabViews reads this field. initColors uses its own argument, so it can run
		// earlier.
		this.activity = activity;
		setTexts(texts);
		setListener(listener);
	}

	/**
	 * @param isBold
	 *            是否加粗
	 */
	public TabLayout(Activity activity, String[] texts, boolean isBold, TabOnClickListener listener) {
		tabContainer = (LinearLayout) activity.findViewById(R.id.ll_tab);
		// Set before setTexts so the first build is already bold.
		this.boldText = isBold;
		this.activity = activity;
		initColors(activity);
		setTexts(texts);
		setListener(listener);
	}

	/**
	 * Builds no tabs and leaves texts null, so setTexts must come before anything that rebuilds.
	 * The size override is kept for later builds; an unknown resource id falls back to -1.
	 */
	public TabLayout(Activity activity, TabOnClickListener listener, int idRes) {
		tabContainer = (LinearLayout) activity.findViewById(R.id.ll_tab);
		this.activity = activity;
		initColors(activity);
		setListener(listener);

		try {
			textSize = this.activity.getResources().getDimensionPixelSize(idRes);
		} catch (Resources.NotFoundException e) {
			textSize = -1;
		}
	}

	/**
	 * Same as the idRes constructor above, but ll_tab is found inside tabView.
	 */
	public TabLayout(Activity activity, View tabView, TabOnClickListener listener, int idRes) {
		tabContainer = (LinearLayout) tabView.findViewById(R.id.ll_tab);
		this.activity = activity;
		initColors(activity);
		setListener(listener);
		try {
			textSize = this.activity.getResources().getDimensionPixelSize(idRes);
		} catch (Resources.NotFoundException e) {
			textSize = -1;
		}
	}

	/**
	 * ll_tab is looked up in tabView instead of the activity.
	 */
	public TabLayout(Activity activity, View tabView, String[] texts, TabOnClickListener listener) {
		tabContainer = (LinearLayout) tabView.findViewById(R.id.ll_tab);
		initColors(activity);
		this.activity = activity;
		setTexts(texts);
		setListener(listener);
	}

	public String[] getTexts() {
		return texts;
	}

	public TabOnClickListener getListener() {
		return listener;
	}

	public LinearLayout getTabContainer() {
		return tabContainer;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Selecting rebuilds every button. The index is not range-checked; an index outside texts
	 * leaves no tab highlighted.
	 */
	public void setSelectedIndex(int selectedIndex) {
		if (PatchProxy.proxy(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false, 32494, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.selectedIndex = selectedIndex;
		updateTabViews();
	}

	public void setListener(TabOnClickListener listener) {
		this.listener = listener;
	}

	public void setTexts(String[] texts) {
		if (PatchProxy.proxy(new Object[]{texts}, this, changeQuickRedirect, false, 32495, new Class[]{String[].class}, Void.TYPE).isSupported) {
			return;
		}
		this.texts = texts;
		updateTabViews();
	}

	/**
	 * Takes effect on the next rebuild. Like setNormalColor, it expects a colour value, not a
	 * resource id.
	 */
	public void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
	}

	public void setNormalColor(int normalColor) {
		this.normalColor = normalColor;
	}

	private void initColors(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 32492, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
		this.selectedColor = activity.getResources().getColor(R.color.main_green);
		this.normalColor = activity.getResources().getColor(R.color.main_secondary);
		// The underline defaults to the same green as the selected text.
		lineBackground = R.color.main_green;
	}

	/**
	 * Like the other style setters here, this applies only when the tabs are next rebuilt.
	 */
	public void setLineBackground(int lineBackground) {
		this.lineBackground = lineBackground;
	}

	public void setBottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
	}

	public void setLineWidthRate(float lineWidthRate) {
		this.lineWidthRate = lineWidthRate;
	}

	/**
	 * Removes every button and inflates a fresh one per text. Per-button state, such as a red dot
	 * from showRedDot, returns to the layout's default.
	 */
	public void updateTabViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32493, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		tabContainer.removeAllViews();
		for (int i = 0; i < texts.length; i++) {
			final int index = i;
			// Inflated against tabContainer without attaching, so it gets LinearLayout params that
			// can be cast below.
			RelativeLayout btnView = (RelativeLayout) mInflater.inflate(R.layout.tab_view_btn, tabContainer, false);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnView.getLayoutParams();
			// Widening swaps in new params with a fixed widenId width and full height.
			if (isNeedWiden()) {
				layoutParams = new LinearLayout.LayoutParams((int) activity.getResources().getDimension(widenId),
						LinearLayout.LayoutParams.MATCH_PARENT);
			}
			int mTwoMargin = (int) activity.getResources().getDimension(R.dimen.tab_btn_margin_two);
			int mThreeMargin = (int) activity.getResources().getDimension(R.dimen.tab_btn_margin_three);

			// Only for exactly two or three tabs are symmetric side margins set and the params
			// applied to the button.
			switch (texts.length) {
				case 2:
					layoutParams.setMargins(mTwoMargin, 0, mTwoMargin, 0);
					btnView.setLayoutParams(layoutParams);
					break;
				case 3:
					layoutParams.setMargins(mThreeMargin, 0, mThreeMargin, 0);
					btnView.setLayoutParams(layoutParams);
					break;
			}

			TextView tvTitle = (TextView) btnView.findViewById(R.id.tv_title);
			TextView tvLine = (TextView) btnView.findViewById(R.id.tv_line);
			// Bold and size are set before measureTextWidth runs, so the underline width matches
			// the rendered text.
			tvTitle.getPaint().setFakeBoldText(boldText);
			if (textSize != -1) {
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			tvTitle.setText(texts[i]);
			tvLine.setBackgroundResource(lineBackground);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
			params.bottomMargin = bottomMargin;
			// Example: text measured at 80 px with a rate of 0.5 gives a 40 px line.
			if (lineWidthRate > 0) {
				params.width = (int) (measureTextWidth(tvTitle, texts[index]) * lineWidthRate);
			}
			tvLine.setLayoutParams(params);

			// Only the selected tab shows its underline and uses selectedColor.
			if (i == getSelectedIndex()) {// 当前选中的tab
				tvLine.setVisibility(View.VISIBLE);
				tvTitle.setTextColor(selectedColor);
			} else {
				tvLine.setVisibility(View.GONE);
				tvTitle.setTextColor(normalColor);
			}

			btnView.setOnClickListener(new View.OnClickListener() {

				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					// onClickEventEnter and onClickEventExit stay paired on both return paths.
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32500, new Class[]{View.class}, Void.TYPE).isSupported) {
						NBSActionInstrumentation.onClickEventExit();
						return;
					}
					// index is captured per button. Selecting rebuilds the row, this button
					// included, before the listener is notified.
					setSelectedIndex(index);
					if (getListener() != null) {
						getListener().onClick(getSelectedIndexOf(TabLayout.this));
					}
					// The trace records the activity's simple class name and the tapped tab's
					// text.
					TraceClient.createMonitor(TabSelectMonitor.class).setPageName(getActivityOf(TabLayout.this).getClass().getSimpleName())
							.setTabName(getTexts()[index])
							.submit();
					NBSActionInstrumentation.onClickEventExit();
				}
			});

			tabContainer.addView(btnView);
		}
	}


	/**
	 * 测量文字长度
	 */
	private float measureTextWidth(TextView textView, String text) {
		// Returns the text's pixel width using the view's current paint, or 0 for a null view.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, text}, this, changeQuickRedirect, false, 32499, new Class[]{TextView.class, String.class},
				Float.TYPE);
		if (result.isSupported) {
			return (Float) result.result;
		}
		if (textView == null) {
			return 0.0F;
		}
		return textView.getPaint().measureText(text);
	}

	public void setWidenId(int widenId) {
		this.widenId = widenId;
	}

	/**
	 * 加宽标签按钮
	 */
	public void setNeedWiden(boolean needWiden) {
		// Changing the flag rebuilds the tabs at once.
		if (PatchProxy.proxy(new Object[]{new Byte(needWiden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32498, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.needWiden = needWiden;
		updateTabViews();
	}

	public boolean isNeedWiden() {
		return needWiden;
	}

	/**
	 * 显示红点
	 */
	public void showRedDot(int index) {
		// An out-of-range index makes getChildAt return null, so nothing happens. The dot is lost
		// on the next rebuild.
		if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32496, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		RelativeLayout tab = (RelativeLayout) tabContainer.getChildAt(index);
		if (tab == null) {
			return;
		}
		ImageView imageView = (ImageView) tab.findViewById(R.id.iv_red);
		if (imageView == null) {
			return;
		}
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏红点
	 */
	public void hideRedDot(int index) {
		// Uses the same checks as showRedDot; nothing happens when the tab or its dot view is
		// absent.
		if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 32497, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		RelativeLayout tab = (RelativeLayout) tabContainer.getChildAt(index);
		if (tab == null) {
			return;
		}
		ImageView imageView = (ImageView) tab.findViewById(R.id.iv_red);
		if (imageView == null) {
			return;
		}
		imageView.setVisibility(View.GONE);
	}

	/**
	 * Static accessors used by the tap listener to read this instance's state.
	 */
	public static int getSelectedIndexOf(TabLayout tabLayout) {
		return tabLayout.selectedIndex;
	}

	public static Activity getActivityOf(TabLayout tabLayout) {
		return tabLayout.activity;
	}
}
