/*
 * Ends each slide of BaseSwitcher's animator by reading its final y value. If y has reached
 * mHeight, collapsing has finished and the popup is dismissed. If it has reached the expanded
 * position while the popup is showing, the switcher enters STATUS_EXPAND.
 */
package com.qualerel.widget.filter;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwitcherAnimatorListener extends
		BaseSwitcher.Listener {
	public static ChangeQuickRedirect changeQuickRedirect;

	public final BaseSwitcher switcher;

	public SwitcherAnimatorListener(final BaseSwitcher switcher) {
		// Listener is an inner class, so its constructor needs an enclosing BaseSwitcher; this
		// qualified super call supplies it.
		switcher.super();
		this.switcher = switcher;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect,
				false, 38281, new Class[]{Animator.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		if (animation instanceof ObjectAnimator) {
			float current = (Float) ((ObjectAnimator) animation)
					.getAnimatedValue();
			// The end values are set exactly in BaseSwitcher.animator, so exact float equality
			// matches.
			if (current == switcher.mHeight) {
				if (switcher.mWindow != null) {
					// Dismissing triggers WindowDismissListener, which sets STATUS_COLLAPSE.
					switcher.mWindow.dismiss();
				}
			} else if (current == switcher.mHeight
					- switcher.targetView.getLayoutParams().height
					&& (switcher.mWindow == null || switcher.mWindow.isShowing())) {
				// Example: mHeight 1800 and content height 600 end at y 1200, marking the expand
				// complete.
				switcher.mState = BaseSwitcher.STATUS_EXPAND;
				switcher.handleStatusChanged();
			}
		}
	}

}
