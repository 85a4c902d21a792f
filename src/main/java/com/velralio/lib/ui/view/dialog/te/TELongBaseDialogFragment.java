/*
 * Dialog fragment base that sizes its window as fractions of the screen. Subclasses override the
 * getters for the cancel flags, width, height, max height and gravity, and the lifecycle methods
 * read them. onCreateDialog builds the Dialog with the cancel flags. onCreateView adds a layout
 * listener that caps the content height when no fixed height is set. onStart applies width,
 * height, gravity and a transparent background to the window. mDialog, set in onCreateDialog, is
 * shared by that listener and by onStart, and each lifecycle method also reports to the tracing
 * agent.
 */
package com.velralio.lib.ui.view.dialog.te;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.te.proxy.R;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.velralio.base.dialog.BaseDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 基础的弹窗，封装了宽高占屏比、最大高度等属性
 */
@NBSInstrumented
public abstract class TELongBaseDialogFragment extends BaseDialogFragment {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = TELongBaseDialogFragment.class.getSimpleName();
	public NBSTraceUnit _nbs_trace;

	/**
	 * 弹窗可以被取消
	 */
	public boolean isDialogCancelable(){
		return true;
	}

	/**
	 * 点击Dialog外部可以取消
	 */
	public boolean isCanceledOnTouchOutside(){
		return true;
	}

	/**
	 * 弹窗宽度占屏比
	 * @return （0，1],手动控制宽度；其他值使用默认占屏比
	 */
	public float getWidthPercent(){
		return TEDialogConfig.DEFAULT_WIDTH_PERCENT;
	}

	/**
	 * 弹窗高度占屏比
	 * @return 0，不手动控制高度；（0，1],手动控制高度
	 */
	public float getHeightPercent(){
		return TEDialogConfig.DEFAULT_HEIGHT_PERCENT;
	}

	/**
	 * 弹窗可用的最大高度占屏比
	 */
	public float getMaxHeightPercent(){
		return TEDialogConfig.DEFAULT_MAX_HEIGHT_PERCENT;
	}

	/**
	 * 弹窗显示位置
	 */
	public int getShowGravity(){
		return TEDialogConfig.DEFAULT_GRAVITY;
	}

	/**
	 * Assigned only in onCreateDialog. onStart and the height listener skip all window changes
	 * while it is null.
	 */
	private Dialog mDialog;

	/**
	 * Reads the current display size through the hosting activity, so the fragment must be
	 * attached. Both onStart and the height listener call it.
	 */
	private DisplayMetrics getDisplayMetrics(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6725, new Class[0],
				DisplayMetrics.class);
		if (result.isSupported) {
			return (DisplayMetrics) result.result;
		}
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
				6722, new Class[]{Bundle.class}, Dialog.class);
		if (result.isSupported) {
			return (Dialog) result.result;
		}
		// The outside-touch flag goes on the Dialog itself. Cancelable is set on the fragment,
		// which DialogFragment applies to the dialog it manages.
		mDialog = new Dialog(getActivity(), R.style.te_base_dialog);
		mDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
		setCancelable(isDialogCancelable());

		return mDialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
				"com.velralio.lib.ui.view.dialog.te.TELongBaseDialogFragment", container);
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
				changeQuickRedirect, false, 6723, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
				View.class);
		if (result.isSupported) {
			View proxyView = (View) result.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
					"com.velralio.lib.ui.view.dialog.te.TELongBaseDialogFragment");
			return proxyView;
		}
		// The height listener below is attached to the view returned by BaseDialogFragment.
		final View view = super.onCreateView(inflater, container, savedInstanceState);

		// Despite the local name, this reads the fixed height fraction. The cap is only installed
		// when no fixed height in (0, 1] is given, because onStart applies a fixed height itself.
		float maxHeightPercent = getHeightPercent();
		if (maxHeightPercent <= 0 || maxHeightPercent > 1) {
			view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onGlobalLayout() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6726, new Class[0],
							void.class).isSupported) {
						return;
					}
					//控制view的最大高度
					DisplayMetrics metrics = getDisplayMetrics();
					int viewHeight = view.getMeasuredHeight();
					float maxHeightPercent = getMaxHeightPercent();
					// A value outside (0, 1] falls back to DEFAULT_WIDTH_PERCENT, 0.8. Example:
					// heightPixels 2000 with the default 0.6 gives maxHeight 1200, so a 1500 px
					// view is cut to 1200 while a 900 px view stays as it is.
					if (maxHeightPercent <= 0 || maxHeightPercent > 1) {
						maxHeightPercent = TEDialogConfig.DEFAULT_WIDTH_PERCENT;
					}
					final int maxHeight = (int) (metrics.heightPixels * maxHeightPercent);
					if (viewHeight > maxHeight) {
						// The cap is written to the content view's layout params and, below, to
						// the window attributes.
						ViewGroup.LayoutParams params = view.getLayoutParams();
						params.height = maxHeight;
						view.setLayoutParams(params);

						//控制dialog的最大高度
						if (mDialog != null) {
							Window window = mDialog.getWindow();
							if (window != null) {
								WindowManager.LayoutParams lp = window.getAttributes();
								lp.height = maxHeight;
								window.setAttributes(lp);
							}
						}

						// The listener is removed only after a clamp, and only on API 16 or later,
						// where removeOnGlobalLayoutListener exists. While the content stays under
						// the cap, it keeps listening, so later growth is still caught.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					}
				}
			});
		}

		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
				"com.velralio.lib.ui.view.dialog.te.TELongBaseDialogFragment");
		return view;
    }

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance()
				.fragmentSessionStarted(getClass().getName(),
				"com.velralio.lib.ui.view.dialog.te.TELongBaseDialogFragment", this);
		// A patched onStart skips super.onStart() and all window setup, but still closes the trace
		// before returning.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6724, new Class[0], void.class).isSupported) {
			NBSFragmentSession.fragmentStartEnd(getClass().getName(),
					"com.velralio.lib.ui.view.dialog.te.TELongBaseDialogFragment");
			return;
		}
		super.onStart();
		if(mDialog != null){
			Window window = mDialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// The attribute gravity is forced to centre here, while window.setGravity below
			// applies getShowGravity().
			params.gravity = Gravity.CENTER;

			// Example: widthPixels 1080 with the default 0.8 gives a width of 864. A subclass
			// value of 0 or 1.5 falls back to 0.8.
			float widthPercent = TEDialogConfig.DEFAULT_WIDTH_PERCENT;
			if(getWidthPercent() > 0 && getWidthPercent() <= 1){
				widthPercent = getWidthPercent();
			}
			params.width = (int) (getDisplayMetrics().widthPixels * widthPercent);

			float heightPercentTmp = getHeightPercent();
			// A fraction in (0, 1] fixes the height, e.g. 0.5 of 2000 px gives 1000. Otherwise the
			// window wraps its content, and the onCreateView listener caps it.
			if(heightPercentTmp > 0 && heightPercentTmp <= 1){
				params.height = (int) (getDisplayMetrics().heightPixels * heightPercentTmp);
			}else{
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}

			// Zero decor padding and a fully transparent background (colour 0) leave only the
			// content layout visible within the computed width.
			window.getDecorView().setPadding(0, 0, 0, 0);
			window.setBackgroundDrawable(new ColorDrawable(0));

			window.setGravity(getShowGravity());
			// Written last, so width, height and gravity take effect together.
			window.setAttributes(params);
		}
		NBSFragmentSession.fragmentStartEnd(getClass().getName(),
				"com.velralio.lib.ui.view.dialog.te.TELongBaseDialogFragment");
	}

	/**
	 * The remaining overrides only bracket the superclass calls with tracing-agent reports, in the
	 * order begin, super, end.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
				"com.velralio.lib.ui.view.dialog.te.TELongBaseDialogFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
				"com.velralio.lib.ui.view.dialog.te.TELongBaseDialogFragment");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
}
