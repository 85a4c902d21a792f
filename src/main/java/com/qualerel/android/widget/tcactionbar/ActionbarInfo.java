/*
 * Holds a title, an icon resource id and a menu-item click listener for one action-bar entry; the
 * listener's getter and setter are its only behaviour.
 */
package com.qualerel.android.widget.tcactionbar;

import android.view.MenuItem;

import com.meituan.robust.ChangeQuickRedirect;

public class ActionbarInfo {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public String title;

	public int iconResId;

	private MenuItem.OnMenuItemClickListener onMenuItemClickListener;

	public MenuItem.OnMenuItemClickListener getOnMenuItemClickListener() {
		return onMenuItemClickListener;
	}

	public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}
}
