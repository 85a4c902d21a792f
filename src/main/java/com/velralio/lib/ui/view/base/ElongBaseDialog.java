/*
 * Wraps a content view supplied by a subclass in a full-screen LinearLayout with a tappable
 * overlay, then slides that content in from one screen edge or fades it in. Callers set the
 * context, gravity and direction through initialize or initWithDirection, then call showDialog.
 * onCreateView builds the view with createContentView and wrapContentView, which also creates the
 * show and hide animators that onStart and dismiss run. dismiss plays the hide animation first and
 * removes the fragment only when it ends. Many methods first ask PatchProxy.proxy whether the call
 * is redirected and, if so, return at once with its result.
 */
package com.velralio.lib.ui.view.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.te.proxy.R;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 基类对话框
 */
@NBSInstrumented
public abstract class ElongBaseDialog extends DialogFragment {

	/**
	 * Read by every PatchProxy.proxy call made from this class's own methods; each anonymous
	 * listener declares its own field of the same name, which shadows this one.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Gravity applied to the dialog window in onStart; it is kept apart from direction so the
	 * window position and the slide edge can differ.
	 */
	private int gravity;

	/**
	 * Edge the content slides from: Gravity.LEFT, RIGHT, TOP or BOTTOM, with any other value
	 * picking the alpha fade in wrapContentView.
	 */
	private int direction;
	/**
	 * Both animators stay null until wrapContentView runs during onCreateView, so duration setters
	 * and dismiss have no effect before then.
	 */
	private ObjectAnimator showAnimator;
	private ObjectAnimator hideAnimator;

	/**
	 * Used by showDialog to find the host activity and by wrapContentView to size the wrapper, so
	 * it must be set before either runs.
	 */
	private Context appContext;

	// overlay+content 形式的包装布局
	private LinearLayout wrapperLayout;
	private OnFinishListener finishListener;

	private OnStartListener startListener;
	/**
	 * Controls only overlay taps; the back key checks the fragment's own isCancelable() instead.
	 */
	public boolean cancelable = true;

	public void attachContext(Context context) {
		if (PatchProxy.proxy(new Object[] { context }, this, changeQuickRedirect, false, 6473, new Class[] { Context.class }, Void.TYPE).isSupported) {
			return;
		}
		appContext = context;
	}

	/**
	 * 设置显示方向，gravity 与 direction 相同
	 */
	public void initWithDirection(Context context, int direction) {
		if (PatchProxy.proxy(new Object[] { context, new Integer(direction) }, this, changeQuickRedirect, false, 6474, new Class[] { Context.class, int.class }, Void.TYPE).isSupported) {
			return;
		}
		// Passes direction twice, so the window sits on the same edge the content slides from.
		initialize(context, direction, direction);
	}

	/**
	 * 设置窗口位置 gravity 与内容推出方向 direction（Gravity.LEFT、RIGHT、TOP、BOTTOM，其它值为渐显）
	 */
	public void initialize(Context context, int gravity, int direction) {
		this.gravity = gravity;
		this.direction = direction;
		appContext = context;
	}

	public abstract View createContentView(Context context);

	/* 关闭对话框 */
	public void cancelDialog() {
		// If the hide animator exists, this goes through the overridden dismiss and so animates
		// out before the fragment is removed.
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6479, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		dismiss();
	}

	/* 是否点击外部关闭 */
	public void setOverlayCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/* 元素离开的动画时长 */
	public void setHideDuration(long duration) {
		if (PatchProxy.proxy(new Object[] { new Long(duration) }, this, changeQuickRedirect, false, 6481, new Class[] { long.class }, Void.TYPE).isSupported) {
			return;
		}
		// Before the view is created hideAnimator is null and the duration is silently dropped;
		// wrapContentView also resets durations to 200 ms when it builds the animators.
		if (hideAnimator != null) {
			hideAnimator.setDuration(duration);
		}
	}

	public void setOnFinishListener(OnFinishListener onFinishListener) {
		finishListener = onFinishListener;
	}

	public void setOnStartListener(OnStartListener startListener) {
		this.startListener = startListener;
	}

	/* 元素入场的动画时长 */
	public void setShowDuration(long duration) {
		if (PatchProxy.proxy(new Object[] { new Long(duration) }, this, changeQuickRedirect, false, 6480, new Class[] { long.class }, Void.TYPE).isSupported) {
			return;
		}
		if (showAnimator != null) {
			showAnimator.setDuration(duration);
		}
	}

	/* 显示对话框 */
	public void showDialog() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6482, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		try {
			// Exceptions during show are caught and printed, so a failed show leaves no trace for
			// the caller; nothing happens if the context does not resolve to a FragmentActivity.
			Activity activity = BaseAppInfoUtil.getActivityFromContext(appContext);
			if (activity instanceof FragmentActivity) {
				// toString() gives each instance its own fragment tag.
				show(((FragmentActivity) activity).getSupportFragmentManager(), toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The NBS calls bracket the lifecycle step for tracing, and the end marker is sent on both
		// the redirected path and the normal path.
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 6475, new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
			return;
		}
		super.onCreate(savedInstanceState);
		// STYLE_NO_FRAME with the library style leaves all visible framing to the wrapper layout
		// built in onCreateView.
		setStyle(STYLE_NO_FRAME, R.style.proxy_elong_base_dialog);
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velralio.lib.ui.view.base.ElongBaseDialog", container);
		PatchProxyResult result = PatchProxy.proxy(new Object[] { inflater, container, savedInstanceState }, this, changeQuickRedirect, false, 6476, new Class[] { LayoutInflater.class, ViewGroup.class, Bundle.class }, View.class);
		if (result.isSupported) {
			View resultView = (View) result.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velralio.lib.ui.view.base.ElongBaseDialog");
			return resultView;
		}
		// Uses getContext() from the attached fragment rather than appContext, so the content
		// inflates against the host activity.
		View dialogView = createContentView(getContext());
		View view = wrapContentView(dialogView, gravity, direction);
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velralio.lib.ui.view.base.ElongBaseDialog");
		return view;
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velralio.lib.ui.view.base.ElongBaseDialog", this);
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6477, new Class[] {}, Void.TYPE).isSupported) {
			NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velralio.lib.ui.view.base.ElongBaseDialog");
			return;
		}
		super.onStart();
		Window window = getDialog().getWindow();

		window.setGravity(gravity);
		// Writing the attributes back makes the window apply the gravity change.
		window.setAttributes(window.getAttributes());
		// 此处设置Dialog进入退出的动画
		window.setWindowAnimations(R.style.proxy_elong_dialog_animstyle);


		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
				PatchProxyResult result = PatchProxy.proxy(new Object[] { dialogInterface, new Integer(i), keyEvent }, this, changeQuickRedirect, false, 6484, new Class[] { DialogInterface.class, int.class, KeyEvent.class }, Boolean.TYPE);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
				// The back key is always consumed, even when the dialog is not cancelable, so the
				// platform's default cancel never runs; when cancelable, the exit goes through the
				// animated dismiss.
				if (i == KeyEvent.KEYCODE_BACK) {
					if (isCancelable()) {
						cancelDialog();
					}
					return true;

				} else {
					return false;
				}
			}
		});
		// Outside touches are disabled because the overlay view covers the remaining screen area
		// and handles taps itself.
		getDialog().setCanceledOnTouchOutside(false);
		if (showAnimator != null) {
			// The start listener fires only when a show animation exists, right before it starts.
			if (startListener != null) {
				startListener.onStart();
			}
			showAnimator.start();
		}
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velralio.lib.ui.view.base.ElongBaseDialog");
	}

	/* 将子view包装于overlay之上,并且处理动画 */

	private View wrapContentView(View contentView, int gravity,int direction) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { contentView, new Integer(gravity), new Integer(direction) }, this, changeQuickRedirect, false, 6478, new Class[] { View.class, int.class, int.class }, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// MATCH_PARENT 的宽高替换为屏幕宽高
		if (contentView != null) {
			ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
			if (layoutParams != null) {
				if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
					layoutParams.width = DensityUtil.getScreenWidth(getContext());
				}
				if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
					layoutParams.height = DensityUtil.getScreenHeight(getContext());
				}
				contentView.setLayoutParams(layoutParams);
			}
		}
		wrapperLayout = new LinearLayout(getContext());

		LinearLayout.LayoutParams wrapperParams  =new LinearLayout.LayoutParams(
				DensityUtil.getScreenWidth(appContext), DensityUtil.getScreenHeight(appContext));
		wrapperLayout.setLayoutParams(wrapperParams);

		View overlay = new View(getContext());
		// AT_MOST with a very large bound lets the content measure at its own wrap size, and that
		// measured size sets how far the slide animations travel.
		int height = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
		contentView.measure(View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST), height);
		if (Gravity.LEFT == direction) {
			wrapperLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, ViewGroup.LayoutParams.MATCH_PARENT);
			params.weight=1;
			overlay.setLayoutParams(params);

		wrapperLayout.addView(contentView);
		wrapperLayout.addView(overlay);

		 // Slides in from off the left edge: with getLeft() 0 and a measured width of 300,
		 // translationX animates from -300 to 0, and hide reverses it.
		 showAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, -(contentView.getLeft() + contentView.getMeasuredWidth()), 0);
		showAnimator.setDuration(200);
		 hideAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, 0, -(contentView.getLeft() + contentView.getMeasuredWidth()));
		hideAnimator.setDuration(200);
	} else if (Gravity.BOTTOM == direction) {
		wrapperLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0);
			params.weight=1;
			overlay.setLayoutParams(params);
		// For BOTTOM the overlay is added first and takes the weighted space, which pushes the
		// content to the bottom of the wrapper.
		wrapperLayout.addView(overlay);
		wrapperLayout.addView(contentView);

		showAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y,
				contentView.getMeasuredHeight(), 0);
		showAnimator.setDuration(200);
		 hideAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, 0,
				 contentView.getMeasuredHeight());
		hideAnimator.setDuration(200);

	} else if (Gravity.RIGHT == direction) {
		wrapperLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, ViewGroup.LayoutParams.MATCH_PARENT);
			params.weight=1;
			overlay.setLayoutParams(params);
		wrapperLayout.addView(overlay);
		wrapperLayout.addView(contentView);

			// Distance from the content's right side to the screen edge. With screen width 1080,
			// getRight() 780 and measured width 300, right is 300 and the slide starts at
			// translationX 600.
			int right = DensityUtil.getScreenWidth(getContext()) - contentView.getRight();
		 showAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X,
				 contentView.getMeasuredWidth() + right, 0);
		showAnimator.setDuration(200);
		 hideAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_X, 0,
				 right + contentView.getMeasuredWidth());
		hideAnimator.setDuration(200);

	} else if (Gravity.TOP == direction) {
		wrapperLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0);
			params.weight=1;
			overlay.setLayoutParams(params);
		wrapperLayout.addView(contentView);
		wrapperLayout.addView(overlay);

		 showAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y,
				-contentView.getMeasuredHeight(), 0);
		showAnimator.setDuration(200);
		hideAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, 0,
				-contentView.getMeasuredHeight());
		hideAnimator.setDuration(200);

	} else {
		// The fade case adds no overlay to the layout, so its click listener never fires, and the
		// animators keep the ObjectAnimator default duration instead of 200 ms.
		wrapperLayout.addView(contentView);

		 showAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 0f, 1f);
		 hideAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 1f, 0f);
	}
		// Reached on every branch, since each branch assigns both animators.
		showAnimator.setInterpolator(new LinearInterpolator());
		hideAnimator.setInterpolator(new LinearInterpolator());
	overlay.setOnClickListener(new View.OnClickListener() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
			if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 6485, new Class[] { View.class }, Void.TYPE).isSupported) {
					NBSActionInstrumentation.onClickEventExit();
				return;
			}
			// Uses the public cancelable field set by setOverlayCancelable.
			if (cancelable) {
				dismiss();
			}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	return wrapperLayout;
}


	@Override
	public void dismiss() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 6483, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
		// Skipping the call while the hide animation is running stops repeated dismiss calls from
		// restarting it. super.dismiss is never called here; removal happens only in the end
		// callback.
		if (hideAnimator != null && !hideAnimator.isStarted()) {
			hideAnimator.addListener(new Animator.AnimatorListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onAnimationStart(Animator animator) {

				}

				@Override
				public void onAnimationEnd(Animator animator) {
					if (PatchProxy.proxy(new Object[] { animator }, this, changeQuickRedirect, false, 6486, new Class[] { Animator.class }, Void.TYPE).isSupported) {
						return;
					}
					try {
						// The state-loss variant lets the delayed removal run even if the host has
						// already saved its state; the finish listener runs only after the removal
						// succeeds.
						dismissAllowingStateLoss();
						if (finishListener != null) {
							finishListener.onFinish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onAnimationCancel(Animator animator) {

				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}
			});
			hideAnimator.start();
		}
	}

	public interface OnFinishListener {

		void onFinish();
	}

	public interface OnStartListener {

		void onStart();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Reports the visibility change to the tracing session before passing it to the
		// superclass.
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.velralio.lib.ui.view.base.ElongBaseDialog");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.velralio.lib.ui.view.base.ElongBaseDialog");
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
		super.onPause();
	}
public NBSTraceUnit traceUnit;

}
