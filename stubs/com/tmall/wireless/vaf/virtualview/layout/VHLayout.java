// Stand-in for VHLayout of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.Layout;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

/**
 * A layout node that lines its children up in a row, or in a column when "orientation" is 1.
 */
public class VHLayout extends Layout {
    public static final int KEY_ORIENTATION = "orientation".hashCode();
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 0;

    protected final LinearLayout M0;
    protected int O0 = HORIZONTAL;

    public VHLayout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        M0 = new LinearLayout(context.c());
    }

    @Override
    public View i0() {
        return M0;
    }

    @Override
    public boolean h1(int key, int value) {
        if (key == KEY_ORIENTATION) {
            O0 = value;
            return true;
        }
        return super.h1(key, value);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(Params params) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params.a, params.b);
        lp.leftMargin = params.d;
        return lp;
    }

    @Override
    public void U0() {
        super.U0();
        M0.setOrientation(O0 == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new VHLayout(context, viewCache);
        }
    }
}
