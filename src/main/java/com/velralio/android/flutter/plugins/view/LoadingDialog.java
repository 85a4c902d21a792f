/*
 * Shows a modal loading dialog with a message and a close button whose visibility follows the
 * cancelable flag. Text and width given to setLoadingText are stored first and applied in initUI
 * once onCreate has inflated the layout, or applied at once if the views already exist. Each
 * method first asks the patch proxy, and when it reports the call as handled, the method's own
 * body is skipped.
 */
package com.velralio.android.flutter.plugins.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.te.proxy.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.ui.DimenUtils;

/**
 * 加载框
 */

@NBSInstrumented
public class LoadingDialog extends Dialog implements View.OnClickListener {

	private TextView topTextView;
	private RelativeLayout rl_background;
	private ImageButton ib;
	private TextView tv_line;
	/**
	 * Mirrors the cancelable state, true by default, and decides whether the close button and its
	 * divider line are shown.
	 */
	private boolean flag = true;

	private String loadingText;
	/**
	 * Maximum message width in pixels; -1 means none has been chosen yet, so initUI leaves the
	 * view's own default.
	 */
	private int mTextMaxWidth = -1;

	public LoadingDialog(Context context) {
		super(context, R.style.FlutterBackgroundNull);
	}

	private void initUI() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 846,
				new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		topTextView = (TextView) findViewById(R.id.top_process_promot);
		rl_background = (RelativeLayout) findViewById(R.id.rl_background);
		ib = (ImageButton) findViewById(R.id.imgbtn_guanbi);
		tv_line = (TextView) findViewById(R.id.tv_line);
		if (mTextMaxWidth > 0) {
			topTextView.setMaxWidth(mTextMaxWidth);
		}
		ib.setOnClickListener(this);
		topTextView.setText(loadingText);
		showFlag();
	}

	public boolean getDialogCancelable() {
		return flag;
	}

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void onClick(View v) {

		// The enter and exit instrumentation calls are paired, so each return path below calls
		// exit.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 851,
				new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (ib == v) {
			cancel();
			// Runs after cancel so subclasses can react to a close made by the user through the
			// button.
			onManualCancel();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	// Called after the close button has cancelled the dialog.
	public void onManualCancel() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 845,
				new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);

		// The layout must be set before initUI, because its findViewById lookups search this
		// content view.
		setContentView(R.layout.flutter_widget_progress_bar);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		initUI();
	}

	@Override
	public void setCancelable(boolean flag) {
		if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 852,
				new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		// Stored before calling super so that showFlag sees the new value the next time the dialog
		// is shown.
		this.flag = flag;
		super.setCancelable(flag);
	}

	public void setLoadingText(String loadingText) {
		if (PatchProxy.proxy(new Object[]{loadingText}, this, changeQuickRedirect, false, 847,
				new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		this.loadingText = loadingText;

		// Longer messages get a wider box: "Loading" has 7 characters and gets 95dp, while a
		// message of 12 or more characters gets 125dp.
		if (loadingText.length() >= 12) {
			mTextMaxWidth = DimenUtils.dpToPx(getContext(), 125.0F);
		} else {
			mTextMaxWidth = DimenUtils.dpToPx(getContext(), 95.0F);
		}
		// Before onCreate the views are null, so the stored values just wait for initUI to apply
		// them.
		if (topTextView != null) {
			if (mTextMaxWidth > 0) {
				topTextView.setMaxWidth(mTextMaxWidth);
			}
			topTextView.setText(loadingText);
		}
	}

	public void showdialog() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 848,
				new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		show();
	}

	@Override
	public void show() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 850,
				new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		if (getContext() instanceof Activity //
				&& AppUtils.isActivityAlive((Activity) getContext())) {
			return;
		}

		// Refreshes the close button so a cancelable change made after creation takes effect on
		// this show.
		showFlag();
		super.show();
	}

	public void showFlag() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 849,
				new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// These views exist only after onCreate; before that this does nothing, and initUI calls
		// it again.
		if (ib != null && rl_background != null) {
			if (flag) {
				ib.setVisibility(View.VISIBLE);
				tv_line.setVisibility(View.VISIBLE);
			} else {
				ib.setVisibility(View.GONE);
				tv_line.setVisibility(View.GONE);
			}
		}
	}
}
