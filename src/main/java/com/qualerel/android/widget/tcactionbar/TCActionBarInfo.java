/*
 * Holds the settings of one action bar menu item as plain fields: text, icon, the small drawable
 * beside the text with its gravity and layout params, background, red count, red dot and click
 * listener. Setters only store the value, with no checks and no notification of any view. Two
 * pairs of methods share one field: setClickListener and setOnMenuItemClickListener both write the
 * listener, and getItemDrawableRes and getItemDrawableResId both read the small drawable's
 * resource.
 */
package com.qualerel.android.widget.tcactionbar;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

/**
 * 标题栏菜单项(ActionbarMenuItemView): 文字、图标、文字旁小图标的位置、背景、红点/数字角标和点击
 */
public class TCActionBarInfo {

    /**
     * 文字旁小图标的位置
     */
    public enum ItemDrawableGravity {
        LEFT_CENTER_VERTICAL, RIGHT_CENTER_VERTICAL, TOP_RIGHT
    }

    /**
     * title, iconResId and iconDrawable are public, so callers can also write them directly
     * without going through setTitle or setIcon.
     */
    public String title;
    public int iconResId;
    public Drawable iconDrawable;
    private ActionbarMenuItemView.OnMenuItemClickListener onMenuItemClickListener;
    private ItemDrawableGravity itemDrawableGravity;
    private RelativeLayout.LayoutParams itemDrawableLayoutParams;
    /**
     * These start at Java's defaults until set: the resource ids and redCount are 0 and redDot is
     * false.
     */
    private int itemDrawableResId;
    private int backgroundResId;
    private int redCount;
    private boolean redDot;

    public TCActionBarInfo() {
    }

    /**
     * Sets only the icon and the listener, so title stays null and the other values keep their
     * defaults.
     */
    public TCActionBarInfo(int iconResId, ActionbarMenuItemView.OnMenuItemClickListener onMenuItemClickListener) {
        this.iconResId = iconResId;
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public ItemDrawableGravity getItemDrawableGravity() {
        return itemDrawableGravity;
    }

    public void setItemDrawableGravity(ItemDrawableGravity itemDrawableGravity) {
        this.itemDrawableGravity = itemDrawableGravity;
    }

    public RelativeLayout.LayoutParams getItemDrawableLayoutParams() {
        return itemDrawableLayoutParams;
    }

    public int getItemDrawableResId() {
        return itemDrawableResId;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getRedCount() {
        return redCount;
    }

    public boolean hasRedDot() {
        return redDot;
    }

    public ActionbarMenuItemView.OnMenuItemClickListener getOnMenuItemClickListener() {
        return onMenuItemClickListener;
    }

    public void setOnMenuItemClickListener(ActionbarMenuItemView.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Writes only iconResId; iconDrawable is a separate field and is left as it was.
     */
    public void setIcon(int iconResId) {
        this.iconResId = iconResId;
    }

    /** The red-dot action bar's form of {@link #setOnMenuItemClickListener}. */
    public void setClickListener(ActionbarMenuItemView.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Stores the value as given, so zero and negative counts are kept too.
     */
    public void setRedCount(int redCount) {
        this.redCount = redCount;
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
    }

    /** The selected views' form of {@link #getItemDrawableResId()}. */
    public int getItemDrawableRes() {
        return itemDrawableResId;
    }

    /**
     * Writes the field that both getItemDrawableResId and getItemDrawableRes return.
     */
    public void setItemDrawableRes(int itemDrawableResId) {
        this.itemDrawableResId = itemDrawableResId;
    }
}
