/*
 * Shows a focusable popup that closes on an outside touch and, while it is shown, lays a colour
 * over the whole window below it. Both show methods call super first and then applyDim with the
 * view they were given, and dismiss clears the dim before the popup goes. dim and dimmedRoot
 * together track the one overlay drawable in place, and applyDim clears any earlier one first, so
 * showing again never stacks two dims.
 */
package com.qualerel.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window that dims the window it is shown over with a colour (setDimColor) while it shows.
 */
public class DimPopupWindow extends PopupWindow {
    private final Context context;
    private int dimColorRes;
    private Drawable dim;
    private ViewGroup dimmedRoot;

    public DimPopupWindow(Context context) {
        super(context);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        // A background of colour 0 is fully transparent, so only the content view shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** The colour resource laid over the window below while this shows; 0 for none. */
    public void setDimColor(int colorRes) {
        this.dimColorRes = colorRes;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        applyDim(parent);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        applyDim(anchor);
    }

    private void applyDim(View parent) {
        clearDim();
        // With no colour set, or a root that is not a ViewGroup, nothing is dimmed; the clearDim
        // above has already removed any earlier dim.
        if (dimColorRes == 0 || !(parent.getRootView() instanceof ViewGroup)) {
            return;
        }
        dimmedRoot = (ViewGroup) parent.getRootView();
        dim = new ColorDrawable(context.getResources().getColor(dimColorRes));
        // The overlay draws the drawable only within these bounds, taken once from the root's size
        // at show time.
        dim.setBounds(0, 0, dimmedRoot.getWidth(), dimmedRoot.getHeight());
        dimmedRoot.getOverlay().add(dim);
    }

    private void clearDim() {
        if (dimmedRoot != null && dim != null) {
            dimmedRoot.getOverlay().remove(dim);
        }
        dimmedRoot = null;
        dim = null;
    }

    @Override
    public void dismiss() {
        clearDim();
        super.dismiss();
    }
}
