/*
 * An ImageView that carries a checked flag and exposes it as the platform state_checked drawable
 * state, so selector drawables can show a selected look. setChecked acts only when the value
 * changes. It then calls refreshDrawableState, which makes the framework call
 * onCreateDrawableState, and that method adds the checked state. toggle flips the flag through
 * setChecked.
 */
package com.qualerel.android.module.image.photoup.photopick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CheckableImageView extends ImageView implements Checkable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static final int[] CheckedStateSet = {android.R.attr.state_checked};
    /**
     * Starts unchecked, and only setChecked changes it.
     */
    private boolean mChecked = false;

    @Override
    public void drawableStateChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.drawableStateChanged();
        // Redraws after the framework recomputes the drawable state, so a change of the checked
        // flag shows at once.
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extraSpace}, this, changeQuickRedirect, false, 22314, new Class[]{Integer.TYPE}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }

        // One extra slot is requested so that mergeDrawableStates has room for the single
        // state_checked entry, which would otherwise not fit in the array.
        final int[] drawableStates = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableStates, CheckedStateSet);
        }
        return drawableStates;
    }

    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22312, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (checked != mChecked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    public void toggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setChecked(!mChecked);
    }
}
