/*
 * Renders one action-bar menu entry that is either an icon button or a text label, with an
 * optional small drawable beside the text and a red count or dot badge. initView inflates the
 * layout into this view and caches its children. setMenuItemInfo reads a TCActionBarInfo and
 * chooses icon mode or text mode; the background and side-drawable steps that follow depend on
 * that choice through hasText. Taps go to the stored OnMenuItemClickListener, and a long press on
 * an icon-only entry that has a title shows the title as a toast next to the entry.
 */
package com.qualerel.android.widget.tcactionbar;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.core.R;
import com.qualerel.utils.ui.DimenUtils;

/**
 * initView registers this view as its own click and long-click listener, which routes taps to
 * onClick and long presses to onLongClick.
 */
@NBSInstrumented
public class ActionbarMenuItemView extends LinearLayout
		implements View.OnLongClickListener, View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Badge views, looked up in initView and toggled by setRedDot and setRedCount.
	 */
	private View mRedDotView;

	private TextView mRedCountText;

	/**
	 * Text for the long-press toast. It is set only by setTitle or by a non-empty title in
	 * setMenuItemInfo, so it can stay null for an icon-only entry, and then no toast shows.
	 */
	private String title;

	/**
	 * Passed through DimenUtils.dpToPx before use as the gap between the text and its side
	 * drawable.
	 */
	private static final int DRAWABLE_LEFT_MARGIN = 4;

	private ImageView iv_actionbar_menu_item;
	private TextView tv_actionbar_menu_item;
	private ImageView img_menu_tv_icon;

	private Context mContext;

	public void setOnMenuItemClickListener(OnMenuItemClickListener _onMenuItemClickListener) {
		onMenuItemClickListener = _onMenuItemClickListener;
	}

	/**
	 * setMenuItemInfo also replaces this with the info's listener, even when that listener is
	 * null.
	 */
	private OnMenuItemClickListener onMenuItemClickListener;

	public interface OnMenuItemClickListener {
		void onMenuItemClick();
	}

	public ActionbarMenuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	public ActionbarMenuItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	public ActionbarMenuItemView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	/**
	 * Unlike the other constructors, this one inflates the given layout without calling initView,
	 * so the cached child and badge fields read by setIcon, setMenuItemInfo, setRedCount and
	 * similar methods stay null.
	 */
	public ActionbarMenuItemView(Context context, int layoutResID) {
		super(context);
		mContext = context;
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResID, this);
	}

	private void initView() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32510, new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.actionbar_menu_item_layout, this);
		iv_actionbar_menu_item = (ImageView) view.findViewById(R.id.iv_actionbar_menu_item);
		tv_actionbar_menu_item = (TextView) view.findViewById(R.id.tv_actionbar_menu_item);
		img_menu_tv_icon = (ImageView) view.findViewById(R.id.img_menu_tv_icon);
		setOnClickListener(this);
		setOnLongClickListener(this);

		mRedCountText = (TextView) findViewById(R.id.iv_actionbar_red_count);
		mRedDotView = findViewById(R.id.iv_actionbar_red_dot);
	}

	/**
	 * The params are RelativeLayout.LayoutParams, so their rules take effect only when the text
	 * view and the drawable sit in a RelativeLayout.
	 */
	private void setItemDrawableLayoutParams(TCActionBarInfo.ItemDrawableGravity mGravity) {
		if (PatchProxy.proxy(new Object[]{mGravity}, this, changeQuickRedirect, false, 32514, new Class[]{TCActionBarInfo.ItemDrawableGravity.class}, Void.TYPE).isSupported) {
			return;
		}
		// Text pinned left and centred vertically; drawable to its right, centred, after a gap of
		// DRAWABLE_LEFT_MARGIN.
		if (mGravity == TCActionBarInfo.ItemDrawableGravity.RIGHT_CENTER_VERTICAL) {
			RelativeLayout.LayoutParams params_0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_0.addRule(RelativeLayout.CENTER_VERTICAL);
			params_0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			tv_actionbar_menu_item.setLayoutParams(params_0);

			RelativeLayout.LayoutParams params_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_1.addRule(RelativeLayout.CENTER_VERTICAL);
			params_1.addRule(RelativeLayout.RIGHT_OF, R.id.tv_actionbar_menu_item);
			params_1.setMargins(DimenUtils.dpToPx(mContext, DRAWABLE_LEFT_MARGIN), 0, 0, 0);
			img_menu_tv_icon.setLayoutParams(params_1);
		} else if (mGravity == TCActionBarInfo.ItemDrawableGravity.TOP_RIGHT) {
			RelativeLayout.LayoutParams params_0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_0.addRule(RelativeLayout.CENTER_VERTICAL);
			params_0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			tv_actionbar_menu_item.setLayoutParams(params_0);

			RelativeLayout.LayoutParams params_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_1.addRule(RelativeLayout.ABOVE, R.id.tv_actionbar_menu_item);
			params_1.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tv_actionbar_menu_item);
			// The negative bottom margin pulls the drawable down by the gap, so it overlaps the
			// text's top-right corner instead of sitting fully above it.
			params_1.setMargins(0, 0, 0, -DimenUtils.dpToPx(mContext, DRAWABLE_LEFT_MARGIN));
			img_menu_tv_icon.setLayoutParams(params_1);
		} else if (mGravity == TCActionBarInfo.ItemDrawableGravity.LEFT_CENTER_VERTICAL) {
			RelativeLayout.LayoutParams params_0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_0.addRule(RelativeLayout.CENTER_VERTICAL);

			// Order reversed here: the text sits to the right of the drawable, with zero gap.
			params_0.addRule(RelativeLayout.RIGHT_OF, R.id.img_menu_tv_icon);
			params_0.setMargins(DimenUtils.dpToPx(mContext, 0), 0, 0, 0);
			tv_actionbar_menu_item.setLayoutParams(params_0);


			RelativeLayout.LayoutParams params_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_1.addRule(RelativeLayout.CENTER_VERTICAL);
			img_menu_tv_icon.setLayoutParams(params_1);
		} else {
			// Any other gravity, null included: drawable to the right of the text, after the gap,
			// with its bottom aligned to the text's bottom.
			RelativeLayout.LayoutParams params_0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_0.addRule(RelativeLayout.CENTER_VERTICAL);
			params_0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			tv_actionbar_menu_item.setLayoutParams(params_0);

			RelativeLayout.LayoutParams params_1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params_1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tv_actionbar_menu_item);
			params_1.addRule(RelativeLayout.RIGHT_OF, R.id.tv_actionbar_menu_item);
			params_1.setMargins(DimenUtils.dpToPx(mContext, DRAWABLE_LEFT_MARGIN), 0, 0, 0);
			img_menu_tv_icon.setLayoutParams(params_1);
		}
	}

	/**
	 * Icon mode and text mode exclude each other: exactly one of the image button and the text
	 * view is visible, and hasText reads which one.
	 */
	private void showMenuImageButton(boolean isShowImbt) {
		if (PatchProxy.proxy(new Object[]{new Byte(isShowImbt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32517, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (isShowImbt) {
			iv_actionbar_menu_item.setVisibility(View.VISIBLE);
			tv_actionbar_menu_item.setVisibility(View.GONE);
		} else {
			iv_actionbar_menu_item.setVisibility(View.GONE);
			tv_actionbar_menu_item.setVisibility(View.VISIBLE);
		}
	}

	public ImageView getMenuItemImageButton() {
		return iv_actionbar_menu_item;
	}

	public TextView getMenuItemTextView() {
		return tv_actionbar_menu_item;
	}

	public ImageView getMenuItemTextViewIcon() {
		return img_menu_tv_icon;
	}

	public String getTitle() {
		return title;
	}

	public boolean hasText() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 32519, new Class[]{}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// The text view is GONE only in icon mode, so an INVISIBLE text view still counts as
		// having text.
		return tv_actionbar_menu_item.getVisibility() != View.GONE;
	}

	@Override
	public void onClick(View v) {
		// Each return path calls onClickEventExit first, so every enter call is paired with an
		// exit.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32521, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		// A view set non-clickable ignores taps here; a null listener is skipped.
		if (isClickable()) {
			if (onMenuItemClickListener != null) {
				onMenuItemClickListener.onMenuItemClick();
			}
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public boolean onLongClick(View v) {
		NBSActionInstrumentation.onLongClickEventEnter(v, this);
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32520, new Class[]{View.class}, Boolean.TYPE);
		if (patchResult.isSupported) {
			boolean result = (Boolean) patchResult.result;
			NBSActionInstrumentation.onLongClickEventExit();
			return result;
		}
		// Icon-only items show their title as a toast near the item
		if (!hasText() && !TextUtils.isEmpty(title)) {
			final int[] screenPos = new int[2];
			final Rect displayFrame = new Rect();
			getLocationOnScreen(screenPos);
			getWindowVisibleDisplayFrame(displayFrame);

			final Context context = getContext();
			final int width = getWidth();
			final int height = getHeight();
			final int midy = screenPos[1] + height / 2;
			final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

			Toast cheatSheet = Toast.makeText(context, title, Toast.LENGTH_SHORT);
			// Example: an item at screen x 900, y 50, 100 wide and 120 high, on a 1080 px screen,
			// gives midy 110. If that is below the visible frame height, the toast is placed
			// TOP|RIGHT with x offset 1080 - 900 - 100 = 80, so its right edge lines up with the
			// item's, and with y offset 120.
			if (midy < displayFrame.height()) {
				cheatSheet.setGravity(Gravity.TOP | Gravity.RIGHT,
						screenWidth - screenPos[0] - width, height);
			} else {
				// Otherwise the toast sits bottom-centred, raised by the item height.
				cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
			}
			cheatSheet.show();
			NBSActionInstrumentation.onLongClickEventExit();
			// Returning true marks the long press as consumed; entries that have text or no title
			// return false below.
			return true;
		}
		NBSActionInstrumentation.onLongClickEventExit();
		return false;
	}

	public void setIcon(int iconRes) {
		if (PatchProxy.proxy(new Object[]{new Integer(iconRes)}, this, changeQuickRedirect, false, 32518, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// An id of 0 clears the image and switches to text mode; any other id loads the drawable
		// and switches to icon mode.
		iv_actionbar_menu_item.setImageDrawable(iconRes != 0 ? mContext.getResources().getDrawable(iconRes) : null);
		showMenuImageButton(iconRes != 0);
	}

	public void showMenuItemDrawable(boolean isShowMenuItemDrawable) {
		if (PatchProxy.proxy(new Object[]{new Byte(isShowMenuItemDrawable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32515, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (isShowMenuItemDrawable) {
			img_menu_tv_icon.setVisibility(View.VISIBLE);
		} else {
			img_menu_tv_icon.setVisibility(View.GONE);
		}
	}

	public void setMenuItemDrawable(int iconResId) {
		if (PatchProxy.proxy(new Object[]{new Integer(iconResId)}, this, changeQuickRedirect, false, 32516, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Unlike setIcon there is no zero check, so iconResId must name an existing drawable.
		img_menu_tv_icon.setImageDrawable(getResources().getDrawable(iconResId));
	}

	public void setMenuItemInfo(TCActionBarInfo actionBarInfo) {
		if (PatchProxy.proxy(new Object[]{actionBarInfo}, this, changeQuickRedirect, false, 32511, new Class[]{TCActionBarInfo.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null info leaves every view unchanged.
		if (actionBarInfo == null) {
			return;
		}

		// An empty title keeps the previous title and text.
		if (!TextUtils.isEmpty(actionBarInfo.getTitle())) {
			title = actionBarInfo.getTitle();
			tv_actionbar_menu_item.setText(actionBarInfo.getTitle());
		}

		// Left-gravity path: always text mode, with the icon drawn as the side drawable left of
		// the text. It returns early, so the background and itemDrawableResId are never applied
		// here.
		if (actionBarInfo.getItemDrawableGravity() == TCActionBarInfo.ItemDrawableGravity.LEFT_CENTER_VERTICAL) {
			showMenuImageButton(false);

			// Layout params supplied by the caller take precedence over the gravity rules.
			if (actionBarInfo.getItemDrawableLayoutParams() != null) {
				img_menu_tv_icon.setLayoutParams(actionBarInfo.getItemDrawableLayoutParams());
			} else {
				setItemDrawableLayoutParams(actionBarInfo.getItemDrawableGravity());
			}

			if (actionBarInfo.getIconResId() != 0) {
				img_menu_tv_icon.setImageDrawable(mContext.getResources().getDrawable(actionBarInfo.getIconResId()));
				showMenuItemDrawable(true);
			}

			// Applied after the resource icon, so a Drawable wins when both are given.
			Drawable iconDrawable = actionBarInfo.iconDrawable;
			if (iconDrawable != null) {
				img_menu_tv_icon.setImageDrawable(iconDrawable);
				showMenuItemDrawable(true);
			}

			setRedCount(actionBarInfo.getRedCount());
			setRedDot(actionBarInfo.hasRedDot());
			onMenuItemClickListener = actionBarInfo.getOnMenuItemClickListener();
			return;
		}


		// An id of 0 selects text mode, unless the iconDrawable step below switches back to icon
		// mode.
		if (actionBarInfo.getIconResId() != 0) {
			setIcon(actionBarInfo.getIconResId());
			showMenuImageButton(true);
		} else {
			showMenuImageButton(false);
		}


		// A non-null Drawable replaces the resource icon and forces icon mode even when iconResId
		// is 0.
		Drawable iconDrawable = actionBarInfo.iconDrawable;
		if (iconDrawable != null) {
			iv_actionbar_menu_item.setImageDrawable(iconDrawable);
			showMenuImageButton(true);
		}

		// Runs after the mode is settled; hasText is true only in text mode, so the background and
		// the side drawable apply to text entries only.
		if (actionBarInfo.getBackgroundResId() != 0 && hasText()) {
			setBackgroundDrawable(getResources().getDrawable(actionBarInfo.getBackgroundResId()));
		}

		if (actionBarInfo.getItemDrawableResId() != 0 && hasText()) {
			img_menu_tv_icon.setImageDrawable(getResources().getDrawable(actionBarInfo.getItemDrawableResId()));

			if (actionBarInfo.getItemDrawableLayoutParams() != null) {
				img_menu_tv_icon.setLayoutParams(actionBarInfo.getItemDrawableLayoutParams());
			} else {
				setItemDrawableLayoutParams(actionBarInfo.getItemDrawableGravity());
			}
			showMenuItemDrawable(true);
		} else {
			// Icon entries, and text entries without an itemDrawableResId, hide the side drawable.
			showMenuItemDrawable(false);
		}

		// Badges and listener are refreshed on every call, so a zero count, a false dot or a null
		// listener clears the previous one.
		setRedCount(actionBarInfo.getRedCount());
		setRedDot(actionBarInfo.hasRedDot());
		onMenuItemClickListener = actionBarInfo.getOnMenuItemClickListener();
	}

	public void setRedCount(int redCount) {
		if (PatchProxy.proxy(new Object[]{new Integer(redCount)}, this, changeQuickRedirect, false, 32512, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Example: 5 shows "5"; 0 hides the badge; a negative count shows as is, such as "-2".
		mRedCountText.setText(String.valueOf(redCount));
		mRedCountText.setVisibility(redCount == 0 ? GONE : VISIBLE);
	}

	public void setRedDot(boolean hasRedDot) {
		if (PatchProxy.proxy(new Object[]{new Byte(hasRedDot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32513, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		mRedDotView.setVisibility(hasRedDot ? VISIBLE : GONE);
	}

	public void setTitle(String title) {
		if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 32523, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Stored for the long-press toast as well as shown; unlike setMenuItemInfo, an empty or
		// null title is applied here.
		this.title = title;
		tv_actionbar_menu_item.setText(title);
	}

	public void setTitleColor(int color) {
		if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 32522, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// color is a color resource id, resolved through getResources, not an ARGB value.
		tv_actionbar_menu_item.setTextColor(getResources().getColor(color));
	}

}
