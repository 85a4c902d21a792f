/*
 * Wraps a SlidingBarImpl Android view as a ViewBase so the virtual-view framework can measure, lay
 * out and show it. Measure and layout calls are forwarded to the inner view, and its measured size
 * is reported back as this component's size. Integer attributes set foregroundColor, while n1 and
 * o1 set m. Both reach the inner view together only when U0 runs, through setColor. The inner
 * view's show or hide decision is passed back through b2.
 */
package com.qualerel.andorid.virtualview.view.scroller;

import android.view.View;

import com.libra.Utils;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

public class SlidingBar extends ViewBase {
    private SlidingBarImpl barView;
    private int foregroundColor;

    public SlidingBar(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        barView = new SlidingBarImpl(context.d());
        // Registered here so each visibility decision the inner view makes after it is bound is
        // forwarded through onCanShowChanged.
        barView.setShowListener(this::onCanShowChanged);
    }

    private void onCanShowChanged(boolean canShow) {
        // 1 shows the bar, 2 hides it
        b2(canShow ? 1 : 2);
    }

    @Override
    public void U0() {
        super.U0();
        // m goes in as the background argument and foregroundColor as the foreground. A zero in
        // either one makes the inner view keep its default color for that layer.
        barView.setColor(m, foregroundColor);
    }

    @Override
    public int getComMeasuredWidth() {
        return barView.getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return barView.getMeasuredHeight();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        // The base layout runs first, and then the inner view is placed at the same bounds.
        super.comLayout(l, t, r, b);
        barView.layout(l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calls the inner view's onMeasure directly, which works because SlidingBarImpl makes it
        // public.
        barView.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        barView.onLayout(changed, l, t, r, b);
    }

    @Override
    public View i0() {
        return barView;
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureComponent(widthMeasureSpec, heightMeasureSpec);
        barView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void n1(int value) {
        m = value;
    }

    @Override
    public void o1(int value) {
        m = value;
    }

    @Override
    public boolean k1(int attrId, String value) {

        boolean succ = super.k1(attrId, value);
        // Ids that the superclass handles never reach the switch below.
        if (!succ) {
            switch (attrId) {

                // Each id registers its expression only under itself; both ids report success.
                case -1332194002: {
                    // When Utils.d rejects the value nothing is registered, yet succ still becomes
                    // true.
                    if (Utils.d(value)) {
                        d.g(this, -1332194002, value, 3);
                    }
                    succ = true;
                    break;
                }
                case 94842723: {
                    if (Utils.d(value)) {
                        d.g(this, 94842723, value, 3);
                    }
                    succ = true;
                    break;
                }
                default:{
                    break;
                }

            }
        }

        return succ;
    }

    @Override
    public boolean h1(int attrId, int value) {

        boolean succ = super.h1(attrId, value);
        if (!succ) {
            switch (attrId) {
                // Only this id keeps an int. It is stored here and takes effect on the next U0,
                // not at once.
                case 94842723: {
                    foregroundColor = value;
                    succ = true;
                    break;
                }
                default:{
                    break;
                }
            }
        }

        return succ;
    }

    public static class Builder implements IBuilder{
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new SlidingBar(context, viewCache);
        }
    }
}
