/*
 * Wraps a ViewPagerIndicator Android view so the virtual-view framework can place and configure
 * it. Measure and layout calls are forwarded to the wrapped view, and the measured size is read
 * back from it. Attribute values are routed to the indicator's setters. The page count, the
 * selected index and a PageView2 pager are pushed into the indicator from outside.
 */
package com.qualerel.andorid.virtualview.view.page;

import android.view.View;

import com.libra.Utils;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.qualerel.andorid.virtualview.view.page2.PageView2;

public class PageIndicator extends ViewBase {

    /**
     * Created once in the constructor and returned by i0, so every forwarded call and setter acts
     * on this same view.
     */
    private ViewPagerIndicator indicator;

    public PageIndicator(VafContext context, ViewCache viewCache) {
        super(context, viewCache);

        indicator = new ViewPagerIndicator(context.d());

    }

    @Override
    public void U0() {
        super.U0();
    }

    @Override
    public void onComMeasure(int parentWidth, int parentHeight) {
        // Forwards the raw parent sizes to the indicator's onMeasure, not to measure.
        indicator.onMeasure(parentWidth,parentHeight);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        indicator.onLayout(changed,left,top,right,bottom);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        super.comLayout(l, t, r, b);
        // The ViewBase bounds are set first, then the indicator is laid out on the same rectangle.
        indicator.layout(l,t,r,b);
    }


    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureComponent(widthMeasureSpec, heightMeasureSpec);
        indicator.measure(widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    public int getComMeasuredHeight() {
        // The size comes from the indicator, so only what the indicator measured is reported.
        return indicator.getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return indicator.getMeasuredWidth();
    }

    @Override
    public boolean h1(int attrKey, int value) {
        // The base class sees each key first; only keys it rejects reach this switch, and unknown
        // keys return false.
        boolean handled = super.h1(attrKey, value);
        if (handled) {
            return true;
        }
        switch (attrKey) {
            case 1317101885:
                // Distance and radius pass through Utils.a before being set; the two color keys
                // pass the value unchanged.
                indicator.setDistance(Utils.a(value));
                handled = true;
                break;
            case 2133066555:
                indicator.setRadius(Utils.a(value));
                handled = true;
                break;
            case 1269533360:
                indicator.setColor(value);
                handled = true;
                break;
            case 1011386089:
                indicator.setNormalColor(value);
                handled = true;
                break;
            default:
                break;
        }

        return handled;
    }


    @Override
    public boolean k1(int attrKey, String value) {
        boolean handled = super.k1(attrKey, value);
        if (handled) {
            return true;
        }

        switch (attrKey) {
            case 2133066555:
                // The radius string is handed to d.g with a trailing 0 and does not touch the
                // indicator here.
                d.g(this, 2133066555, value, 0);
                handled = true;
                break;

            case 1269533360:
                // The string goes to d.g only when Utils.d accepts it, yet the key is reported
                // handled either way, so a rejected value is dropped.
                if (Utils.d(value)) {
                    d.g(this, 1269533360, value, 3);
                }
                handled = true;
                break;
            case 1011386089:
                if (Utils.d(value)) {
                    d.g(this, 1011386089, value, 3);
                }
                handled = true;
                break;
            case -327409175:
                // "slide" gives type 2; any other value, null included, gives type 1.
                indicator.setType("slide".equals(value)?2:1);
                handled = true;
                break;

            default:
                break;
        }

        return handled;
    }


    public void setSelectIndex(int position){
        indicator.setSelectIndex(position);
    }

    public void setPageCount(int count){
        // The count is stored through setNum.
        indicator.setNum(count);
    }

    @Override
    public View i0() {
        return indicator;
    }


    public static class Builder implements IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new PageIndicator(context, viewCache);
        }

    }

    public void bindViewPager(PageView2 pageView, boolean loop) {
        // The loop flag is passed with the pager taken from the PageView2.
        indicator.setViewPager(pageView.getViewPager(),loop);
    }

}
