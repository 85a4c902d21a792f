/*
 * Decides how the second child of this ratio layout is shown, based on whether the text in the
 * first child fits on one line. U0 registers a one-shot pre-draw listener on the view tree
 * observer of i0(). Before the next draw, that listener removes itself and calls
 * applyExpandVisibility. That method compares the one-line text width with u0(), and in
 * "behindHide" mode also subtracts the second child's width from getChildWidthWithMargin. It then
 * passes 1 or 2 to that child's b2. k1 sets the mode, and Builder creates a new instance per call.
 */
package com.qualerel.andorid.virtualview.view.vvexpand;

import android.view.View;
import android.view.ViewTreeObserver;

import com.libra.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.tmall.wireless.vaf.virtualview.view.nlayout.NRatioLayout;
import com.tmall.wireless.vaf.virtualview.view.text.NativeText;
import com.tmall.wireless.vaf.virtualview.view.text.NativeTextImp;

/**
 * 实现 vv "展示更多"功能
 */
public class VVExpandView extends NRatioLayout {

    /**
     * Every method here first calls PatchProxy.proxy with this field; when the result reports
     * isSupported, its value is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only "behindHide" selects the reserve-space rule; any other value, including the initial
     * one, selects the full-width rule.
     */
    private String expandMode = "";

    public VVExpandView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    private final ViewTreeObserver.OnPreDrawListener preDrawListener =
            new ViewTreeObserver.OnPreDrawListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onPreDraw() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17370, new Class[0], Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    // Removing itself first makes the check run once per registration; without
                    // this, every later frame would measure and call b2 again.
                    i0().getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                    applyExpandVisibility();
                    // Returning false cancels this drawing pass, and Android schedules another, so
                    // the frame is drawn after b2 has been applied.
                    return false;
                }
            };

    @Override
    public void U0() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.U0();
        // Registered after super.U0() so the check runs on the next pre-draw, once layout has
        // produced widths.
        i0().getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }

    /**
     * 需要但前布局和VVText 完成后，才可以计算出呈现效果
     *
     */
    private void applyExpandVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any child count other than exactly two leaves the second child untouched.
        if (o2().size() != 2) {
            return;
        }

        // H(0) is cast unchecked, so a first child that is not a NativeText throws
        // ClassCastException.
        NativeText nativeText = (NativeText) H(0);
        ViewBase mExpendView = H(1); // 控制展开

        if (nativeText == null || mExpendView == null) {
            return;
        }
        NativeTextImp nativeTextImp = (NativeTextImp)nativeText.i0();

        // 获取但行文本的宽度
        int singleTextWidth = (int) nativeTextImp.getPaint().measureText(nativeText.l2());
        // 获取文本的容器宽度
        int textAreaWidth = u0();
        // 获取文本展开的布局宽度
        int expandViewWidth = getChildWidthWithMargin(mExpendView);
        // Example: text 300, area 400, expand view 120 gives 300 > 280, so b2(2); text 250 gives
        // b2(1).
        if ("behindHide".equals(expandMode)) {
            if (singleTextWidth > textAreaWidth - expandViewWidth) {
                mExpendView.b2(2);
            } else {
                mExpendView.b2(1);
            }
        } else {
            // Equal widths count as not fitting: text 400 in area 400 gives b2(1).
            if (singleTextWidth >= textAreaWidth) {
                mExpendView.b2(1);
            } else {
                mExpendView.b2(2);
            }
        }
    }

    /**
     * 获取子 view 在 layout wrap_content width 测量模式下加上 margin 值的宽度
     *
     * @param child 需要父容器测量的子 view
     */
    private int getChildWidthWithMargin(ViewBase child) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 17368, new Class[]{ViewBase.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int childWidth;
        // A positive J().a is used directly; otherwise the view is measured here, so the result
        // does not depend on an earlier layout pass.
        if (child.J().a > 0) {
            childWidth = child.J().a + child.J().d;
        } else {
            View subView = child.i0();
            measureUnbounded(subView);
            childWidth = subView.getMeasuredWidth() + child.J().d;
        }
        return childWidth;
    }

    /**
     * 未限制宽度的测量
     *
     * @param subView 需要测量的 subview
     */
    private void measureUnbounded(View subView) {
        if (PatchProxy.proxy(new Object[]{subView}, this, changeQuickRedirect, false, 17367, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with it lets the
        // view take its full natural width and height.
        int iMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        subView.measure(iMeasureSpec, iMeasureSpec);
    }

    @Override
    public boolean k1(int iKey, String strVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(iKey), strVal}, this, changeQuickRedirect, false, 17369, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean ret = true;
        switch (iKey) {
            case -559954521:
                // When Utils.d accepts the value, it goes to d.g with this view and key and
                // expandMode keeps its previous value.
                if (Utils.d(strVal)) {
                    d.g(this, -559954521, strVal, 2);
                } else {
                    expandMode = strVal;
                }
                break;
            default:
                // Unhandled keys fall through to the superclass, whose result becomes the return
                // value.
                ret = super.k1(iKey, strVal);
        }
        return ret;
    }

    public static class Builder implements ViewBase.IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cache}, this, changeQuickRedirect, false, 17371, new Class[]{VafContext.class, ViewCache.class}, ViewBase.class);
            if (result.isSupported) {
                return (ViewBase) result.result;
            }
            return new VVExpandView(context, cache);
        }
    }
}
