/*
 * A horizontal bar of item views, paired with a full-screen PopupWindow that slides a content view
 * for one item up from the bottom. Subclasses supply the count, the bar items (getItem) and the
 * popup contents (getView). onFinishInflate or reset builds the bar, and refresh or reset builds
 * the contents. expand(pos) shows the window, adds contentGroup[pos] to the popup's root layout
 * and animates its y upward, and collapse slides it back down. mState moves COLLAPSE, EXPANDING,
 * EXPAND, COLLAPSING and back to COLLAPSE; SwitcherAnimatorListener and WindowDismissListener set
 * two of these steps through package-visible fields, and each change is reported to the status
 * listener.
 */
package com.qualerel.widget.filter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.utils.ui.WindowUtils;

@NBSInstrumented
public abstract class BaseSwitcher extends LinearLayout implements ISwitcher,
		View.OnClickListener {
	public static final int STATUS_COLLAPSE = 0;
	public static final int STATUS_EXPANDING = 1;
	public static final int STATUS_EXPAND = 2;
	public static final int STATUS_COLLAPSING = 3;
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Package-visible so SwitcherAnimatorListener can dismiss it and check isShowing.
	 */
	PopupWindow mWindow;
	private ObjectAnimator mAnimator;
	View targetView;
	private OnItemClickListener mItemClickListener;
	private OnStatusChangedListener mStatusChangedListener;
	private View[] itemGroup;
	private View[] contentGroup;
	private RelativeLayout mContent;
	/**
	 * Package-visible because SwitcherAnimatorListener compares the animated y against it to tell
	 * which slide has ended.
	 */
	int mHeight;
	private int mWidth;
	private int count;
	public Context mContext;
	/**
	 * Starts at STATUS_COLLAPSE, matching a popup that is not yet shown.
	 */
	int mState = 0;

	/**
	 * Called with the clicked view whenever the popup's root layout is clicked; it does nothing
	 * here, so subclasses override it to react to taps around the content.
	 */
	public void handleOutSide(View v) {

	};

	private final PopupWindow.OnDismissListener mWindowDismissListener = new WindowDismissListener(this);
	private final View.OnClickListener mContentListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Each onClickEventEnter is paired with an onClickEventExit on both return paths.
			NBSActionInstrumentation.onClickEventEnter(v, this);
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38280, new Class[]{View.class}, Void.TYPE).isSupported) {
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			handleOutSide(v);
			NBSActionInstrumentation.onClickEventExit();
		}
	};

	public BaseSwitcher(Context context) {
		super(context);
		initWindow(context);
	}

	public BaseSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWindow(context);
	}

	private void initWindow(Context context) {
		// Like most methods here, this returns early when the PatchProxy call reports isSupported,
		// skipping the body below.
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 38269, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		mContext = context;

		final WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics metrics = new DisplayMetrics();

		manager.getDefaultDisplay().getMetrics(metrics);
		mWidth = metrics.widthPixels;
		// Popup height is the display height minus the status bar height. Every slide position
		// below is measured against this value.
		mHeight = metrics.heightPixels - WindowUtils.getStatusBarHeight(context);

		setOrientation(LinearLayout.HORIZONTAL);
		mContent = new RelativeLayout(mContext);
		mContent.setOnClickListener(mContentListener);
		// The popup's root is mContent, so expand adds content views there and taps on its empty
		// area reach mContentListener.
		mWindow = new PopupWindow(mContent, mWidth, mHeight);
		mWindow.setOnDismissListener(mWindowDismissListener);
		// Runs during construction, so an override executes before the subclass's own fields are
		// initialised.
		onWindowAttrSet(mWindow);
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38266, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// Count is cached; later calls reuse it until reset reads it again.
		count = getCount();
		itemGroup = new View[count];

		for (int i = 0; i < count; i++) {
			itemGroup[i] = getItem(i);
			// The tag holds the item's index, which onClick parses back to report the position.
			itemGroup[i].setTag(Integer.valueOf(i));
			itemGroup[i].setOnClickListener(this);
		}

	}

	@Override
	public void swap(int from) {

	}
	
	public abstract int getCount();

	/**
	 * 主体视图
	 */
	public abstract View getItem(int index);

	/**
	 * 展开后弹窗中显示的内容视图
	 */
	public abstract View getView(int index);

	/**
	 * The listener only hears about mState changes made before this call, so callers set mState
	 * first.
	 */
	final void handleStatusChanged() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				38270, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (mStatusChangedListener != null) {
			mStatusChangedListener.onStatusChanged(mState);
		}
	}

	private void animator(final boolean expand) {
		if (PatchProxy.proxy(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38273, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The view bound by expand is the first and only child of mContent, so bindTargetView must
		// run before this.
		targetView = mContent.getChildAt(0);
		mState = expand ? STATUS_EXPANDING : STATUS_COLLAPSING;
		handleStatusChanged();
		boolean isShow = expand ? true : false;
		// The slide distance is the content's layout-params height, so the view ends flush with
		// the popup's bottom.
		int height = targetView.getLayoutParams().height;
		if (expand) {
			// A new animator per expand, placed at y = mHeight, just below the visible area.
			mAnimator = ObjectAnimator.ofFloat(targetView, "y", mHeight,
					mHeight);
			// Ending it before the listener is attached sets its animated value to mHeight without
			// reaching onAnimationEnd.
			mAnimator.end();
			mAnimator.addListener(animatorListener);
		}
		// Collapse reuses the animator from the last expand, so it starts from wherever y
		// currently is; a slide that is still running is reversed from its current position.
		float point = (Float) mAnimator.getAnimatedValue();

		// Example: with mHeight 1800 and content height 600, expanding animates y from 1800 to
		// 1200, and collapsing animates from 1200 back to 1800.
		mAnimator.setFloatValues(point, isShow ? (mHeight - height) : mHeight);
		mAnimator.setDuration(expand ? 300 : 200);
		mAnimator.start();
	}

	public void collapse() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38268, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Ignored when the popup is hidden or already sliding down.
		if (mWindow.isShowing()) {
			int state = mState;
			if (state != STATUS_COLLAPSING && state != STATUS_COLLAPSE) {
				animator(false);
			}
		}
	}

	public void expand(int pos) {
		if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 38267, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Ignored while the popup is showing or already expanding; contentGroup must have been
		// filled by refresh or reset first.
		if (!mWindow.isShowing()) {
			int state = mState;
			if (state != STATUS_EXPANDING && state != STATUS_EXPAND) {
				// An index past the cached count is dropped silently.
				if (pos >= count) {
					return;
				}
				// The window is shown before the view is bound and animated, so targetView is laid
				// out inside a visible popup.
				mWindow.showAtLocation(this, Gravity.BOTTOM, 0, 0);
				bindTargetView(contentGroup[pos]);
				animator(true);
			}
		}
	}

	private void bindTargetView(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38271, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		if (v == null)
			return;
		mContent.addView(v);
	}

	final void unBindTargetView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38272, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Clears the bound content so the next expand's getChildAt(0) returns the newly bound
		// view.
		mContent.removeAllViews();
	}

	public int getState() {
		return mState;
	}

	private final Listener animatorListener = new SwitcherAnimatorListener(this);

	/**
	 * No-op base for the animator callbacks; SwitcherAnimatorListener overrides only
	 * onAnimationEnd.
	 */
	public class Listener implements Animator.AnimatorListener {
		public static ChangeQuickRedirect changeQuickRedirect;

		Listener() {
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
			
		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}

		@Override
		public void onAnimationStart(Animator animation) {

		}
	}

	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38278, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		if (mItemClickListener != null) {
			// Recovers the index stored as the tag, e.g. tag Integer 2 becomes "2" and then
			// position 2.
			mItemClickListener.onItemClick(v,
					Integer.parseInt(v.getTag().toString()));
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	public View item(int index) {
		// Null before the items are built or for an index past the array.
		if (itemGroup == null || index >= itemGroup.length)
			return null;
		return itemGroup[index];
	}

	public interface OnItemClickListener {

		void onItemClick(View v, int position);
	}

	public interface OnStatusChangedListener {

		void onStatusChanged(int status);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setOnStatusChangedListener(OnStatusChangedListener listener) {
		mStatusChangedListener = listener;
	}

	public void setOutSideMask() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38275, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Alpha 153 of 255 gives black at 60% opacity behind the content.
		mContent.setBackgroundColor(Color.argb(153, 0, 0, 0));
	}

	public void onWindowAttrSet(PopupWindow window) {
		if (PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, 38274, new Class[]{PopupWindow.class}, Void.TYPE).isSupported) {
			return;
		}
		// Touches outside the popup pass through to the window behind it, and the popup does not
		// take focus.
		window.setOutsideTouchable(true);
		window.setFocusable(false);
	}
	
	public void refresh(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				38276, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Rebuilds only the popup contents, using the count cached by onFinishInflate or reset.
		contentGroup = new View[count];
		for (int i = 0; i < count; i++) {
			contentGroup[i] = getView(i);
		}
	}
	
	public void reset(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				38277, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Reads the count again and rebuilds the bar and the contents, for switchers whose items
		// change after inflation.
		count = getCount();
		if (getChildCount()>0) {
			removeAllViews();
		}
		itemGroup = new View[count];
		contentGroup = new View[count];
		for (int i = 0; i < count; i++) {
			itemGroup[i] = getItem(i);
			if (itemGroup != null) {
				itemGroup[i].setTag(Integer.valueOf(i));
				itemGroup[i].setOnClickListener(this);				
				// Each item is added at its own index, so the bar order matches the tags.
				addView(itemGroup[i], i);
			}
			contentGroup[i] = getView(i);
		}
	}
}
