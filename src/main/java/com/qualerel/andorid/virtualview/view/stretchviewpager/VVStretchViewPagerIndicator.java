/*
 * Wraps a StretchViewPagerIndicator as a virtual-view node so that VVStretchViewPager can set its
 * progress as the pager is swiped. Colors arrive as integers through h1, or as strings through k1,
 * which forwards only strings accepted by Utils.d to d.g. The stored startColor and endColor reach
 * the wrapped view only when U0 runs. Measuring and layout are delegated to the wrapped view, and
 * the measured sizes are read back from it.
 */
package com.qualerel.andorid.virtualview.view.stretchviewpager;

import android.view.View;

import com.libra.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

public class VVStretchViewPagerIndicator extends ViewBase {

    /**
     * Passed to every PatchProxy.proxy call in this class; a supported result makes the method
     * return before its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private StretchViewPagerIndicator indicatorView;
    /**
     * Both colors stay 0 until h1 sets them, and U0 passes them to setColor together.
     */
    private int startColor;
    private int endColor;

    @Override
    public void U0() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.U0 runs first and the colors are applied after it, so colors set later take effect
        // only on the next U0.
        super.U0();
        indicatorView.setColor(startColor, endColor);
    }

    /**
     * VVStretchViewPager calls this with 0 at rest, 1 on the second page, and fractional values
     * while swiping between the first three pages.
     */
    public void setProgress(float progress) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(progress)}, this, changeQuickRedirect, false, 17234, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        indicatorView.setProgress(progress);
    }

    public VVStretchViewPagerIndicator(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        // i0 returns this view, and the pager uses it to show or hide the indicator.
        indicatorView = new StretchViewPagerIndicator(context.d());
    }


    @Override
    public View i0() {
        return indicatorView;
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)}, this, changeQuickRedirect, false, 17227, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions the wrapped view with layout(), whereas onComLayout below calls its onLayout
        // directly.
        super.comLayout(l, t, r, b);
        indicatorView.layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17230, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Both sizes come from the wrapped view, so they are valid only after measureComponent or
        // onComMeasure has run.
        return indicatorView.getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17229, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return indicatorView.getMeasuredWidth();
    }

    @Override
    public boolean h1(int key, int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(key), Integer.valueOf(value)}, this, changeQuickRedirect, false, 17232, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The two color keys are handled here only when the superclass declines them.
        boolean parsed = super.h1(key, value);
        if (!parsed) {
            parsed = true;
            switch (key) {
                case 1269533360:
                    startColor = value;
                    break;
                case 1011386089:
                    endColor = value;
                    break;
                default:
                    parsed = false;
            }
        }
        return parsed;
    }

    @Override
    public boolean k1(int key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(key), value}, this, changeQuickRedirect, false, 17231, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean parsed = super.k1(key, value);
        if (!parsed) {
            parsed = true;
            switch (key) {
                case 1011386089:
                    // Strings that fail Utils.d are dropped, but the key still returns true as
                    // parsed.
                    if (Utils.d(value)) {
                        d.g(this, 1011386089, value, 3);
                    }
                    break;
                case 1269533360:
                    if (Utils.d(value)) {
                        d.g(this, 1269533360, value, 3);
                    }
                    break;
                default:
                    parsed = false;
            }
        }
        return parsed;
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 17228, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.measureComponent(widthMeasureSpec, heightMeasureSpec);
        // Measures the wrapped view with the same specs after the base measurement.
        indicatorView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)}, this, changeQuickRedirect, false, 17226, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        indicatorView.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 17225, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Calls onMeasure directly, without super and without the view's measure() wrapper.
        indicatorView.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * IBuilder factory whose build returns a new VVStretchViewPagerIndicator unless the PatchProxy
     * check supplies a result.
     */
    public static class Builder implements ViewBase.IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, viewCache}, this, changeQuickRedirect, false, 17235, new Class[]{VafContext.class, ViewCache.class}, ViewBase.class);
            if (result.isSupported) {
                return (ViewBase) result.result;
            }
            return new VVStretchViewPagerIndicator(context, viewCache);
        }
    }
}
