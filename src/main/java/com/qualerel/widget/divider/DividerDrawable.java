/*
 * Wraps another Drawable and forwards drawing, intrinsic size, opacity, alpha and color filter to
 * it unchanged, so it looks and measures like the wrapped one. Only setBounds differs: when a
 * DividerBounds is supplied, it turns the rectangle the host assigns into the one the wrapped
 * drawable actually receives, which lets the caller place the visible part inside a larger area.
 * Each overridden method first asks PatchProxy whether a patch handles the call, and returns early
 * with that result when it does.
 */
package com.qualerel.widget.divider;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 装饰Drawable，可以在外部指定装饰部分边界
 */

public class DividerDrawable extends Drawable {
    /**
     * Static patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Drawable wrappedDrawable;
    /**
     * Optional; when null, setBounds passes the given edges through untouched.
     */
    private DividerBounds dividerBounds;
    /**
     * Reused Rect handed to DividerBounds.getBounds, created lazily on the first setBounds that
     * needs it; the Rect that call returns replaces it.
     */
    private Rect cachedBounds;

    public DividerDrawable(Drawable wrapped, DividerBounds bounds) {
        this.wrappedDrawable = wrapped;
        this.dividerBounds = bounds;
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 38228, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        wrappedDrawable.draw(canvas);
    }

    @Override
    public int getIntrinsicHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38233, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.wrappedDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38234, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.wrappedDrawable.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38231, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.wrappedDrawable.getOpacity();
    }

    @Override
    public void setAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, 38229, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.wrappedDrawable.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 38232, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.dividerBounds != null) {
            if (this.cachedBounds == null) {
                this.cachedBounds = new Rect();
            }

            // The returned rectangle's edges overwrite the parameters, so the wrapped drawable
            // gets the adjusted area rather than the one requested.
            this.cachedBounds = this.dividerBounds.getBounds(this.cachedBounds, left, top, right, bottom);
            left = this.cachedBounds.left;
            top = this.cachedBounds.top;
            right = this.cachedBounds.right;
            bottom = this.cachedBounds.bottom;
        }

        this.wrappedDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (PatchProxy.proxy(new Object[]{cf}, this, changeQuickRedirect, false, 38230, new Class[]{ColorFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        wrappedDrawable.setColorFilter(cf);
    }
}
