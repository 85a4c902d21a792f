package com.qualerel.android.widget.tcactionbar;

import android.graphics.drawable.Drawable;

/**
 * Popup row data. The default adapter reads only title and iconResId.
 */
public class PopupWindowItemEntity {
	public String title;

	public int titleColorResId;

	public Drawable icon;
	public int iconResId;

	public int gravity;

	public boolean checked = false;

	public boolean enabled = false;

	/** Position of the item in the list it was built from. */
	public int index;
}
