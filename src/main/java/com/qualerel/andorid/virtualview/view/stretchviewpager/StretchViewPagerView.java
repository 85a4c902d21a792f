/*
 * Hosts a ViewPager2 inside a FrameLayout and exposes it to the host framework through IView and
 * IContainer. The framework's component measure and layout calls are forwarded to the standard
 * Android measure, layout, onMeasure and onLayout. The orientation and swipe setters pass straight
 * through to the pager. setData hands the data to a PageView2Adapter created in the constructor,
 * then attaches that adapter and refreshes it. getVirtualView returns whatever setVirtualView last
 * stored.
 */
package com.qualerel.andorid.virtualview.view.stretchviewpager;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.IView;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.qualerel.andorid.virtualview.view.page2.PageView2Adapter;

public class StretchViewPagerView extends FrameLayout implements IView, IContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager2 mViewPager2;
    private PageView2Adapter mPageView2Adapter;
    private ViewBase mViewBase;

    public StretchViewPagerView(@NonNull VafContext vafContext) {
        super(vafContext.c());
        mViewPager2 = new ViewPager2(vafContext.c());
        // The adapter is created up front, but the pager gets it only in setData. Until then the
        // pager has no adapter.
        mPageView2Adapter = new PageView2Adapter(vafContext);
        addView(mViewPager2);
    }

    @Override
    public void attachViews() {

    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        // The argument and type arrays describe this method to PatchProxy. When it reports
        // isSupported, the layout below is skipped.
        Object[] args = {new Integer(l), new Integer(t), new Integer(r), new Integer(b)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        Class intType = Integer.TYPE;
        paramTypes[0] = intType;
        paramTypes[1] = intType;
        paramTypes[2] = intType;
        paramTypes[3] = intType;
        if (PatchProxy.proxy(args, this, redirect, false, 17203, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // layout() sets this view's bounds and lays out the pager inside it.
        layout(l, t, r, b);
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getComMeasuredHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17207, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Returns the height from the last measure pass, which measureComponent or onComMeasure
        // produces.
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17206, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return getMeasuredWidth();
    }

    public ViewPager2 getViewPager() {
        return mViewPager2;
    }

    @Override
    public View getHolderView() {
        return null;
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public ViewBase getVirtualView() {
        return this.mViewBase;
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        Class intType = Integer.TYPE;
        paramTypes[0] = intType;
        paramTypes[1] = intType;
        if (PatchProxy.proxy(args, this, redirect, false, 17202, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // measure() runs the full Android measure pass, which ends in this view's onMeasure,
        // whereas onComMeasure calls onMeasure directly.
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        Object[] args = {new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = Boolean.TYPE;
        Class intType = Integer.TYPE;
        paramTypes[1] = intType;
        paramTypes[2] = intType;
        paramTypes[3] = intType;
        paramTypes[4] = intType;
        if (PatchProxy.proxy(args, this, redirect, false, 17205, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        // Calls onLayout directly, without setting new bounds, unlike comLayout.
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[2];
        Class intType = Integer.TYPE;
        paramTypes[0] = intType;
        paramTypes[1] = intType;
        if (PatchProxy.proxy(args, this, redirect, false, 17204, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAnimationStyle(int value) {

    }

    public void setContainerId(int value) {

    }

    public void setData(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17208, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The data reaches the adapter before it is attached, so the pager sees the new items when
        // setAdapter runs.
        mPageView2Adapter.setData(data);
        mViewPager2.setAdapter(mPageView2Adapter);
        // Also refreshes the pages when the same adapter was already attached by an earlier
        // setData call.
        mPageView2Adapter.notifyDataSetChanged();
    }

    public void setLayoutOrientation(boolean b) {

    }

    public void setOrientation(boolean horizontal) {
        if (PatchProxy.proxy(new Object[]{new Byte(horizontal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17201, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // true gives horizontal paging, false gives vertical paging.
        mViewPager2.setOrientation(horizontal ? ViewPager2.ORIENTATION_HORIZONTAL : ViewPager2.ORIENTATION_VERTICAL);
    }

    public void setSlide(boolean slide) {
        if (PatchProxy.proxy(new Object[]{new Byte(slide ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17209, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // false stops the user from swiping between pages.
        mViewPager2.setUserInputEnabled(slide);
    }

    @Override
    public void setVirtualView(ViewBase virtualView) {
        // Only this setter writes mViewBase, so getVirtualView returns null until it is called.
        this.mViewBase = virtualView;
    }
}
