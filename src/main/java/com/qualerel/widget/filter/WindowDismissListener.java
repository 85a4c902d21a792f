/*
 * Reacts to the popup closing, whether by collapse or otherwise: it sets the switcher to
 * STATUS_COLLAPSE, notifies its listener and removes the bound content.
 */
package com.qualerel.widget.filter;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WindowDismissListener implements PopupWindow.OnDismissListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	public final BaseSwitcher switcher;

	public WindowDismissListener(final BaseSwitcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public void onDismiss() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				38279, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		switcher.mState = BaseSwitcher.STATUS_COLLAPSE;
		switcher.handleStatusChanged();
		// Removed after notifying, so the next expand binds its view into an empty root.
		switcher.unBindTargetView();
	}
}
