/*
 * Wraps a TagFlowImpl as a native virtual view that shows a whole JSONArray at once, with no
 * paging. The divider sizes and line limit live in this class's fields rather than on the impl,
 * are set through g1 and h1, and reach the impl only when U0 passes them to refresh. A value set
 * after U0 therefore has no effect until the next U0. Measure and layout calls are forwarded to
 * the impl, and most methods first defer to PatchProxy.proxy, returning its result when
 * isSupported is true.
 */
package com.qualerel.andorid.virtualview.view.tagsview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.libra.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.NativeViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

import org.json.JSONArray;

public class TagFlow2 extends NativeViewBase {
    /**
     * Redirect argument for every PatchProxy.proxy call in the outer class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor and also held in K0, so both refer to the impl that U0 refreshes.
     */
    private TagFlowImpl flowImpl;
    /**
     * Stays 0 until g1 or h1 sets it, and is passed to refresh on each U0.
     */
    private int dividerH = 0;
    private int dividerV = 0;
    /**
     * Default line limit, used until h1 receives key 390232059.
     */
    private int maxLines = 99;

    public TagFlow2(VafContext vafContext, ViewCache viewCache) {
        super(vafContext, viewCache);
        flowImpl = new TagFlowImpl(vafContext);
        this.K0 = flowImpl;
    }

    /**
     * Factory for TagFlow2 instances, unless a supported proxy result supplies the object.
     */
    public static class Builder implements ViewBase.IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, viewCache}, this, changeQuickRedirect, false, 17254, new Class[]{VafContext.class, ViewCache.class}, ViewBase.class);
            if (proxy.isSupported) {
                return (ViewBase) proxy.result;
            }
            return new TagFlow2(context, viewCache);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * Three string keys are passed to d.g with a trailing 1 for the two divider keys and 0 for key
     * 390232059. Every other key returns the answer from super.k1.
     */
    @Override
    public boolean k1(int key, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(key), value}, this, changeQuickRedirect, false, 17249, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean handled = true;
        switch (key) {
            case 196203191:
                d.g(this, 196203191, value, 1);
                break;
            case 390232059:
                d.g(this, 390232059, value, 0);
                break;
            case 2129234981:
                d.g(this, 2129234981, value, 1);
                break;
            default:
                handled = super.k1(key, value);
                break;
        }
        return handled;
    }

    @Override
    public boolean B0() {
        return true;
    }

    /**
     * Float values are accepted only for the two divider keys, after super.g1 declines. A float
     * for the line-limit key is not stored and reports false.
     */
    @Override
    public boolean g1(int key, float value) {
        boolean handled;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(key), new Float(value)}, this, changeQuickRedirect, false, 17247, new Class[]{Integer.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean superHandled = super.g1(key, value);
        if (superHandled) {
            handled = superHandled;
        } else {
            handled = true;
            switch (key) {
                case 196203191:
                    dividerV = Utils.a(value);
                    break;
                case 2129234981:
                    dividerH = Utils.a(value);
                    break;
                default:
                    handled = superHandled;
                    break;
            }
        }
        return handled;
    }

    /**
     * Integer values, offered to super.h1 first. The dividers go through Utils.a, while maxLines
     * is stored as given, so 0 or a negative number is passed to refresh unchanged.
     */
    @Override
    public boolean h1(int key, int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(key), new Integer(value)}, this, changeQuickRedirect, false, 17248, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        boolean handled = true;

        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        boolean superHandled = super.h1(key, value);

        if (!superHandled) {
            switch (key) {
                case 196203191:
                    dividerV = Utils.a(value);
                    break;
                case 2129234981:
                    dividerH = Utils.a(value);
                    break;
                case 390232059:
                    maxLines = value;
                    break;
                default:
                    // superHandled is false here, so unknown keys return false.
                    handled = superHandled;
                    break;
            }
            return handled;
        }
        return superHandled;
    }

    @Override
    public void v1(Object data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17246, new Class[]{Object.class}, Void.TYPE).isSupported) {
            super.v1(data);
        }
    }

    /**
     * Passes D to refresh as it is, together with the current field values. Unlike a paged view,
     * it neither picks a first element nor checks for an empty array, and non-array data is
     * ignored.
     */
    @Override
    public void U0() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17250, new Class[0], Void.TYPE).isSupported) {
            super.U0();
            Object data = this.D;
            if (data instanceof JSONArray) {
                flowImpl.refresh((JSONArray) this.D,dividerH,dividerV,maxLines);
            }
        }
    }

    /**
     * Offsets every item on all four sides by half the requested space. Integer division means 7
     * gives 3 per side and 6 between neighbours.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space / 2;
        }

        public void setSpace(int space) {
            this.space = space / 2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = this.space;
            outRect.right = this.space;
            outRect.bottom = this.space;
            outRect.left = this.space;
        }
    }

    /**
     * The superclass lays out before flowImpl gets the same bounds.
     */
    @Override
    public void comLayout(int l, int t, int r, int b) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[] { new Integer(l), new Integer(t), new Integer(r), new Integer(b) }, this,
                        changeQuickRedirect, false, 17253,
                        new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.comLayout(l, t, r, b);

        flowImpl.comLayout(l, t, r, b);
    }

    /**
     * Forwarded only to flowImpl, and the superclass version is not called.
     */
    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[] { new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r),
                        new Integer(b) }, this, changeQuickRedirect, false, 17252,
                        new Class[] { Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE },
                        Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        flowImpl.onComLayout(changed, l, t, r, b);
    }

    /**
     * flowImpl alone measures, using the specs it receives unchanged.
     */
    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(widthMeasureSpec), new Integer(heightMeasureSpec) }, this,
                changeQuickRedirect, false, 17251, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        flowImpl.onComMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
