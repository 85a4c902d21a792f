// Stand-in for NFrameLayout of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.view.nlayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.Layout;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

/**
 * A layout node shown by a FrameLayout: children are stacked in template order.
 */
public class NFrameLayout extends Layout {
    protected final FrameLayout M0;

    public NFrameLayout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        M0 = new FrameLayout(context.c());
    }

    @Override
    public View i0() {
        return M0;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(Params params) {
        return new FrameLayout.LayoutParams(params.a, params.b);
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NFrameLayout(context, viewCache);
        }
    }
}
