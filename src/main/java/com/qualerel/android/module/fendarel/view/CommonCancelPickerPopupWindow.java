/*
 * Shows a bottom popup listing cancellation reasons as a single-choice list, with confirm and
 * cancel buttons and an optional backdrop view that fades in and out with it. The constructor
 * stores the reasons, backdrop, trigger view and confirm listener, then initView builds the
 * content and routes the button taps to onClick. Tapping a row stores its position in mIndex and
 * passes it to CommonCancelReasonAdapter to redraw the check mark. Confirm reports mIndex to the
 * listener only once a row is chosen, and showAtLocation and dismiss keep the backdrop in step
 * with the window.
 */
package com.qualerel.android.module.fendarel.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.module.fendarel.R;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.ViewHolder;

import java.util.ArrayList;

@NBSInstrumented
public class CommonCancelPickerPopupWindow extends PopupWindow implements View.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	private LayoutInflater mInflater;

	private View mMenuView;

	private TextView mTitleTv;

	private TextView mConfirmTv;

	private TextView mCancelTv;

	private CommonCancelReasonAdapter mReasonAdapter;

	private OnConfirmListener mConfirmListener;

	private OnCancelListener mCancelListener;

	private ArrayList<String> mReasonList;

	private Context mContext;

	/**
	 * Optional backdrop that is faded in on show and faded out on dismiss; when null, no fading is
	 * done.
	 */
	private LinearLayout ll_popup_bg;

	/**
	 * Optional view passed to UiKit along with the backdrop on show and dismiss; when null, only
	 * the backdrop is faded.
	 */
	private View mClickView;

	/**
	 * Position of the selected row; -1 means nothing has been chosen yet, which blocks confirm in
	 * onClick.
	 */
	private int mIndex = -1;

	public CommonCancelPickerPopupWindow(Context context, @NonNull ArrayList<String> nationList,
										 LinearLayout ll_popup_bg, View button, OnConfirmListener confirmListener) {
		super(context);
		this.mContext = context;
		this.mReasonList = nationList;
		this.ll_popup_bg = ll_popup_bg;
		this.mClickView = button;
		this.mConfirmListener = confirmListener;
		mInflater = LayoutInflater.from(context);
		initView();
	}

	private void initView() {
		// When PatchProxy reports the call as supported, the method returns without running its
		// own body; the same check opens the other methods here.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24435, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		mMenuView = mInflater.inflate(R.layout.fendarel_common_reasons_picker_layout, null);
		mTitleTv = (TextView) ViewHolder.getCachedView(mMenuView, R.id.tv_title);
		mConfirmTv = (TextView) ViewHolder.getCachedView(mMenuView, R.id.tv_confirm);
		mConfirmTv.setOnClickListener(this);
		mCancelTv = (TextView) ViewHolder.getCachedView(mMenuView, R.id.tv_cancel);
		mCancelTv.setOnClickListener(this);
		ListView pickerListView = (ListView) ViewHolder.getCachedView(mMenuView, R.id.lv_picker);
		mReasonAdapter = new CommonCancelReasonAdapter(mContext, mReasonList);
		pickerListView.setAdapter(mReasonAdapter);
		pickerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view,position,this);
				// The instrumentation exit call runs on this early return as well as at the end,
				// so each enter call is paired with one exit.
				if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 24441, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
					NBSActionInstrumentation.onItemClickExit();
					return;
				}
				// Both the window and the adapter keep the index, and the adapter only repaints
				// after notifyDataSetChanged, so the order is store, pass on, then notify.
				mIndex = position;
				mReasonAdapter.setIndex(mIndex);
				mReasonAdapter.notifyDataSetChanged();
				// The confirm label turns white once a reason is chosen; setDefaultChoice does the
				// same.
				mConfirmTv.setTextColor(mContext.getResources().getColor(R.color.main_white));
				NBSActionInstrumentation.onItemClickExit();
			}
		});

		this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.main_black_70)));
		this.setContentView(mMenuView);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setFocusable(true);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			// 点击弹窗内容区域上方时关闭弹窗
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 24442, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
				// Coordinates are relative to mMenuView. With pop_layout starting at y=400,
				// releasing a touch at y=250 dismisses, while releasing at y=600 leaves the window
				// open. Returning true consumes every touch that reaches the root view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	@Override
	public void dismiss() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24437, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The backdrop is faded before super.dismiss() closes the window itself.
		if (ll_popup_bg != null) {
			if (mClickView != null) {
				UiKit.fadeOutAndDisable(ll_popup_bg, mClickView);
			} else {
				UiKit.fadeOut(ll_popup_bg);
			}
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v,this);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24440, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		// Cancel closes the window first and then notifies the optional cancel listener.
		if (v == this.mCancelTv) {
			dismiss();
			if (mCancelListener != null) {
				mCancelListener.cancel();
			}
		} else if (v == this.mConfirmTv) {
			// Confirm needs a chosen row. While mIndex is still -1, a short toast asks the user to
			// pick a reason and the window stays open; otherwise the window closes before the
			// listener gets the index.
			if (mIndex >= 0) {
				dismiss();
				if (mConfirmListener != null) {
					mConfirmListener.confirm(mIndex);
				}
			} else {
				UiKit.showShortToast("请选择取消原因", mContext);
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	public void setDefaultChoice(int index) {
		if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 24439, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Negative values are ignored and the current choice stays in place; a non-negative index
		// is shown just as a tap would show it.
		if (index >= 0) {
			mIndex = index;
			mReasonAdapter.setIndex(index);
			mConfirmTv.setTextColor(mContext.getResources().getColor(R.color.main_white));
			mReasonAdapter.notifyDataSetChanged();
		}
	}

	public void setOnCancelListener(OnCancelListener listener) {
		mCancelListener = listener;
	}

	public interface OnCancelListener {
		void cancel();
	}

	public void setTitle(CharSequence title) {
		if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 24438, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null or empty title falls back to the built-in default title text.
		mTitleTv.setText(TextUtils.isEmpty(title) ? "取消原因" : title);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 24436, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// A null or empty reason list means neither the window nor its backdrop is shown.
		if (mReasonList == null || mReasonList.isEmpty()) {
			return;
		}
		// The backdrop is raised above its siblings and faded in before the window itself appears.
		if (ll_popup_bg != null) {
			ll_popup_bg.bringToFront();
			if (mClickView != null) {
				UiKit.fadeInAndEnable(ll_popup_bg, mClickView);
			} else {
				UiKit.fadeIn(ll_popup_bg);
			}
		}
		super.showAtLocation(parent, gravity, x, y);
	}
}
