/*
 * Builds a dialog that shows a title, or a custom title view, above a ListView fed by a
 * BaseListDialogAdapter. Builder collects settings and applies them to a new ListDialog; the
 * layout and list wiring happen only in onCreate, so the title, title view, hide flag and adapter
 * must be set before the dialog is first shown. Tapping a row calls the adapter's act and
 * dismisses the dialog when it returns true. When a maximum height is set, it is applied on each
 * window focus change.
 */
package com.qualerel.widget.dialog.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.widget.R;
import com.qualerel.widget.dialog.StyleDialog;

/**
 * 通用dialog，主要用于包含list的dialog
 *
 */
@NBSInstrumented
public class ListDialog extends StyleDialog implements AdapterView.OnItemClickListener {
	
	public static ChangeQuickRedirect changeQuickRedirect;
	/** 是否隐藏标题栏 */
	private boolean mHideTitle;
	/**
	 * Read only in initView; setTitle below stores it here instead of setting the window title, so
	 * it shows in the layout's TextView.
	 */
	private CharSequence mTitle;
	private BaseListDialogAdapter<?> mAdapter;
	/**
	 * When set, it takes the place of the text title: it is added to the title container and the
	 * TextView is hidden whatever mHideTitle says.
	 */
	private View mTitleView;
	/** 默认值为-1，不为-1时有效，即能设置dialog高度的最大值 */
	private int mMaxHeight = -1;

	/**
	 * @see com.qualerel.widget.dialog.StyleDialog#StyleDialog(Context)
	 */
	public ListDialog(Context context) {
		super(context);
	}

	private void initView() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38222, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Runs from onCreate after setContentView, so each findViewById here resolves in the
		// tcw__list_dialog layout.
		TextView tvTitle = (TextView) findViewById(R.id.tcw__list_dialog_title);
		// 设置标题信息
		if (!TextUtils.isEmpty(mTitle)) {
			// A null or empty title leaves the layout's own text in place.
			tvTitle.setText(mTitle);
		}
		// 根据是否隐藏标题栏设置标题的可见性
		if (mHideTitle) {
			tvTitle.setVisibility(View.GONE);
		}
		if (mTitleView != null) {
			findViewById(R.id.tcw__list_dialog_container)
					.setBackgroundResource(R.drawable.tcw__bg_list_window_rest);
			LinearLayout view = (LinearLayout) findViewById(R.id.tcw__list_dialog_title_ll_container);
			view.setVisibility(View.VISIBLE);
			// addView throws if mTitleView already has a parent, so one title view cannot be added
			// to two dialogs at once.
			view.addView(mTitleView);
			tvTitle.setVisibility(View.GONE);
		}
		if (mAdapter == null) {
			// With no adapter, showing the dialog throws here instead of displaying an empty list.
			throw new IllegalArgumentException("When show a CommonDialDialog, must set an adapter firstly!");
		}
		// 设置列表及点击事件
		ListView lv = (ListView) findViewById(R.id.tcw__list_dialog_lv);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(this);
	}

	/**
	 * Private, so from outside only Builder.build supplies the adapter; a dialog made with the
	 * constructor alone throws in initView when shown.
	 */
	private void setAdapter(BaseListDialogAdapter<?> adapter) {
		mAdapter = adapter;
	}

	private void setGravity(int gravity) {
		if (PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 38225, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The window's layout params are changed in place and then set back, so the window applies
		// the new gravity.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = gravity;
		getWindow().setAttributes(lp);
	}

	private void setWindowAnimations(int windowAnimations) {
		if (PatchProxy.proxy(new Object[]{new Integer(windowAnimations)}, this, changeQuickRedirect, false, 38224, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Takes a style resource that holds the window's enter and exit animations.
		getWindow().setWindowAnimations(windowAnimations);
	}

	/**
	 * 使用{@link TextView}显示时，是否隐藏标题栏，默认为{@code false},标题栏隐藏后，
	 * <strong>标题栏将永远不可见</strong>。 <br/>
	 * <br/>
	 * <br/>
	 * <strong>注意：该方法在当前对话框中已显示后调用非必须</strong>
	 * 
	 * @param hide
	 */
	public void hideTitle(boolean hide) {
		mHideTitle = hide;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38221, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		// setContentView must come before initView, which looks up the views this layout inflates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tcw__list_dialog);
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both exits from this method call onItemClickExit to close this enter call.
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 38223, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onItemClickExit();
			return;
		}
		// act decides per row; returning false keeps the dialog open.
		if (mAdapter.act(position, view)) {
			dismiss();
		}
		NBSActionInstrumentation.onItemClickExit();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38226, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		super.onWindowFocusChanged(hasFocus);

		// -1 means no limit. Example: with mMaxHeight 600 and a decor view 800 high, lp.height
		// becomes 600; with a decor view 500 high, lp.height is left as it is.
		if (mMaxHeight != -1) {
			// get the window
			final Window win = getWindow();
			// get the params and set it back;
			final WindowManager.LayoutParams lp = win.getAttributes();
			// 这里需要注意的是win.getDecorView().getHeight()不是布局所期望的高度，是实际的高度
			lp.height = win.getDecorView().getHeight() <= mMaxHeight ? lp.height : mMaxHeight;
			win.setAttributes(lp);
		}
	}

	/**
	 * 设置dialog的最大的高度
	 * 
	 * @param height
	 */
	public void setMaxHeight(final int height) {
		// Takes effect on the next focus change; setting -1 stops further changes but does not
		// undo a height already applied.
		mMaxHeight = height;
	}

	@Override
	public void setTitle(CharSequence title) {
		// The superclass is not called, so the window's own title stays unset; initView shows the
		// text instead.
		mTitle = title;
	}

	public void setTitleView(View titleView) {
		// Must be set before the dialog is first shown, because initView adds the view.
		mTitleView = titleView;
	}

	/**
	 * 建造者，使用它提供的方法用于构造{@link ListDialog}
	 * 
	 */
	public static class Builder {
		public static ChangeQuickRedirect changeQuickRedirect;
		/** 是否隐藏标题栏 */
		private boolean hideTitle = true;
		private boolean canceledOnTouchOutside = true;
		private String title;
		private BaseListDialogAdapter<?> adapter;
		/** 布局动画，默认为屏幕中心 */
		private int windowAnimations = R.style.Tcw_Animation_CenterDialogWindow;
		/** 布局相对屏幕的位置，默认为屏幕中心 */
		private int gravity = Gravity.CENTER;
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		/** The list's adapter; build() hands it to the dialog. */
		public Builder setAdapter2(BaseListDialogAdapter<?> adapter) {
			this.adapter = adapter;
			return this;
		}

		/**
		 * 根据用户设置的参数创建{@link ListDialog}
		 * 
		 * @return 新建的{@link ListDialog}
		 */
		public ListDialog build() {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38227, new Class[]{}, ListDialog.class);
			if (result.isSupported) {
				return (ListDialog) result.result;
			}
			// Each call makes a new dialog from the current settings, so one builder can produce
			// several dialogs.
			ListDialog dialog = new ListDialog(context);
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			dialog.setTitle(title);
			dialog.setWindowAnimations(windowAnimations);
			dialog.setGravity(gravity);
			// A null adapter is accepted here and only rejected when the dialog is shown.
			dialog.setAdapter(adapter);
			dialog.hideTitle(hideTitle);
			return dialog;
		}

		/**
		 * 使用{@link TextView}显示时，是否隐藏标题栏，默认为{@code true}
		 * 
		 * @param hide
		 */
		public Builder setHideTitle(boolean hide) {
			hideTitle = hide;
			return this;
		}

		/**
		 * 设置中央的list，需要设置继承该类的子类构成的参数
		 * 
		 * @param adapter
		 * @return
		 */
		public <T> Builder setAdapter(BaseListDialogAdapter<T> adapter) {
			// Shares the adapter field with setAdapter2, so whichever of the two is called last
			// wins.
			this.adapter = adapter;
			return this;
		}

		/**
		 * 设置当触摸屏幕dialog外部的时候，是否关闭dialog，默认为{@code true},即默认关闭
		 * 
		 * @param cancel
		 */
		public Builder setCanceledOnTouchOutside(boolean cancel) {
			this.canceledOnTouchOutside = cancel;
			return this;
		}

		/**
		 * 设置布局相对于屏幕的位置，默认为{@link Gravity#CENTER},即居中
		 * 
		 * @param gravity
		 */
		public Builder setGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		/**
		 * 使用{@link TextView}显示出标题栏，默认为null
		 * 
		 * @param title
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * 设置布局动画，默认为{@link R.style#Tcw_Animation_CenterDialogWindow}
		 * 
		 * @param styleId
		 */
		public Builder setWindowAnimations(int styleId) {
			this.windowAnimations = styleId;
			return this;
		}

	}

}
