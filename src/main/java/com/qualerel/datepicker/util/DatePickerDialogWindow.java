/*
 * Wraps a themed, title-less Dialog that can be shown as-is or sized to the strip of screen on one
 * side of an anchor view. The constructor creates the dialog, routes back presses to dismiss2 and
 * reads the display size once. showAt then measures the visible top, sizes the window above the
 * anchor and shows it. Taps on the content view also go through dismiss2. Most methods first ask
 * PatchProxy whether a redirect handles the call, and run their own body only when it reports
 * none.
 */
package com.qualerel.datepicker.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.datepicker.R;

public class DatePickerDialogWindow {

	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Side of the anchor that updateWindowPosition fits the window to; FULL ignores the anchor and
	 * fills the screen, and showAt only ever uses TOP.
	 */
	public enum LOCATION {
		FULL, TOP, BOTTOM, LEFT, RIGHT;

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	/**
	 * This listener is to judge a dialog is dissmiss or not.
	 */
	public interface DismissListener {
		public void onDissmiss();
	}

	/**
	 * This listener is to know click back button.
	 */
	public interface BackListener {
		public void onBackPress();
	}

	/**
	 * Inner dialog class.This dialog is use to support click back button event.
	 */
	public class InnerDialog extends Dialog {
		private BackListener mBackListener;
		public void setBackListener(BackListener listener) {
			mBackListener = listener;
		}

		public InnerDialog(Context context) {
			super(context);
		}

		public InnerDialog(Context context, int theme) {
			super(context, theme);
		}

		public InnerDialog(Context context, boolean cancelable,
				OnCancelListener cancelListener) {
			super(context, cancelable, cancelListener);
		}

		/**
		 * Overrides Dialog's key-up handling: only a back release is consumed, either by
		 * mBackListener or by dismiss(); any other key, or a back release that was untracked or
		 * canceled, returns false.
		 */
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 33464, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
	        /*Back button released after a tracked, not canceled press.*/
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (event.isTracking() && !event.isCanceled()) {
					if (mBackListener != null) {
						mBackListener.onBackPress();
					} else {
						dismiss();
					}
					return true;
				}
			}
			return false;
		}
	}

	private Context context;
	private View contentView;

	private InnerDialog dialog;
	/**
	 * Display size in pixels, read once in the constructor and used for the BOTTOM and RIGHT
	 * sizes; later display changes are not picked up.
	 */
	private int screenWidth, screenHeight;
	private int topOffset;
	/**
	 * Top of the visible display frame, -1 until measured; updateVisibleTop measures only while it
	 * is at most 0, so the first positive reading is kept from then on.
	 */
	private int visibleTop = -1;

	public DatePickerDialogWindow(Context context) {
		this.context = context;
		this.dialog = new InnerDialog(this.context, R.style.DatePickerBottomDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both a tap outside the window and the back key close the dialog by default;
		// setCanceledOnTouchOutside can later switch off the first.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setBackListener(new BackListener() {
			public void onBackPress() {
				if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33461, new Class[]{}, Void.TYPE).isSupported) {
					return;
				}
				dismiss2();
			}
		});

		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
	}

	/**
	 * Records the top of the visible display frame of the target's window, the line from which TOP
	 * sizing starts.
	 */
	private void updateVisibleTop(View target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 33458, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.visibleTop <= 0) {
			Rect r = new Rect();
			target.getWindowVisibleDisplayFrame(r);
			this.visibleTop = r.top;
		}
	}

	/**
	 * Sizes the window to the screen strip on one side of the target. With screenHeight 1920 and a
	 * target at y=800 that is 100 high, TOP gives a height of 800 less visibleTop and topOffset
	 * anchored at the top, and BOTTOM
	 * gives 1920-800-100 = 1020 anchored at the bottom.
	 */
	private void updateWindowPosition(View target, LOCATION align) {
        if (PatchProxy.proxy(new Object[]{target, align}, this, changeQuickRedirect, false, 33459, new Class[]{View.class, LOCATION.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing without a dialog or anchor, leaving the window attributes as they were.
        if (dialog == null || target == null) {
			return;
		}
		int location[] = new int[2];
		target.getLocationOnScreen(location);

		Window window = dialog.getWindow();
		LayoutParams lp = window.getAttributes();
		if (align == LOCATION.FULL) {
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.MATCH_PARENT;
			window.setGravity(Gravity.TOP);
		} else if (align == LOCATION.TOP) {
			lp.width = LayoutParams.MATCH_PARENT;
			// With the anchor at y=800, visibleTop 60 and topOffset 40, the height is 800-60-40 =
			// 700; if updateVisibleTop had not run, visibleTop is still -1 and the same anchor
			// gives 761.
			lp.height = location[1] - visibleTop - topOffset;
			window.setGravity(Gravity.TOP);
		} else if (align == LOCATION.BOTTOM) {
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = screenHeight - location[1] - target.getHeight();
			window.setGravity(Gravity.BOTTOM);
		} else if (align == LOCATION.LEFT) {
			lp.width = location[0];
			lp.height = LayoutParams.MATCH_PARENT;
			window.setGravity(Gravity.LEFT);
		} else if (align == LOCATION.RIGHT) {
			// With screenWidth 1080 and an anchor at x=300 that is 200 wide, the width is
			// 1080-300-200 = 580, the space to the right of the anchor.
			lp.width = screenWidth - location[0] - target.getWidth();
			lp.height = LayoutParams.MATCH_PARENT;
			window.setGravity(Gravity.RIGHT);
		}

		window.setAttributes(lp);
	}

	/**
	 * Single close path for back presses and content-view taps; Dialog.dismiss also fires the
	 * listener installed by setDismissListener.
	 */
	public void dismiss2() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33460, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
	}

	/**
	 * Get the inner dialog.
	 */
	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * Is this dialog showing.
	 * 
	 * @return true: showing. Otherwise not showing.
	 */
	public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33452, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return dialog != null && dialog.isShowing();
	}

	/**
	 * A null view is ignored and the previous content stays. The view's click listener is replaced
	 * by one that calls dismiss2.
	 */
	public void setContentView(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 33453, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (contentView == null) {
			return;
		}
		this.contentView = contentView;
		this.contentView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33462, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // onClickEventExit runs on both return paths, so each onClickEventEnter stays
                    // paired.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismiss2();
                NBSActionInstrumentation.onClickEventExit();
			}
		});
		this.dialog.setContentView(this.contentView);
	}

	/**
	 * If you want to know this dialog is dismiss.
	 */
	public void setDismissListener(final DismissListener dismissListener) {
        if (PatchProxy.proxy(new Object[]{dismissListener}, this, changeQuickRedirect, false, 33455, new Class[]{DismissListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces the dialog's dismiss listener; a null dismissListener still installs
        // this wrapper, which then does nothing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 33463, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (dismissListener != null) {
					dismissListener.onDissmiss();
				}
			}
		});
	}

	/**
	 * Set if cancel when touch outside area.
	 * 
	 * @param cancel
	 *            : cancel when touch outside.
	 */
	public void setCanceledOnTouchOutside(boolean cancel) {
        if (PatchProxy.proxy(new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33454, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialog.setCanceledOnTouchOutside(cancel);
	}

	/**
	 * Takes effect at the next showAt, which recomputes the TOP height; a window already visible
	 * is not resized.
	 */
	public void setTopOffset(int offset) {
		this.topOffset = offset;
	}

	/**
	 * Show this dialog in the area above the target view.
	 */
	public void showAt(View target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 33457, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (target == null) {
			return;
		}
		// Order matters: visibleTop must be measured before the TOP height subtracts it, and the
		// window is sized before show() makes it appear.
		this.updateVisibleTop(target);
		this.updateWindowPosition(target, LOCATION.TOP);
		dialog.show();
	}

	/**
	 * Show this dialog.
	 */
	public void show() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 33456, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        dialog.show();
	}
}
