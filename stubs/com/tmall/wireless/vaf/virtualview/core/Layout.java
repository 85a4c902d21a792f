// Stand-in for Layout of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.core;

import android.view.View;
import android.view.ViewGroup;

import com.tmall.wireless.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A node that holds child nodes; its Android view is a ViewGroup holding the children's views.
 */
public abstract class Layout extends ViewBase {
    /** The child nodes, in template order. */
    public List<ViewBase> L0 = new ArrayList<>();

    public Layout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    /**
     * Layout size of a node: a is the width, b the height, in pixels or MATCH_PARENT (-1) /
     * WRAP_CONTENT (-2).
     */
    public static class Params {
        public int a = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int b = ViewGroup.LayoutParams.WRAP_CONTENT;
        /** the margin before the node on its line (left), in pixels */
        public int d;
    }

    public void addView(ViewBase child) {
        L0.add(child);
        child.setParent(this);
        View childView = child.i0();
        View own = i0();
        if (childView != null && own instanceof ViewGroup) {
            Params params = child.getComLayoutParams();
            ((ViewGroup) own).addView(childView, generateLayoutParams(params));
        }
    }

    protected ViewGroup.LayoutParams generateLayoutParams(Params params) {
        return new ViewGroup.LayoutParams(params.a, params.b);
    }

    /** The child at this index. */
    @Override
    public ViewBase H(int index) {
        return L0.get(index);
    }

    /** The child nodes. */
    public List<ViewBase> o2() {
        return L0;
    }

    @Override
    public ViewBase findViewBaseById(int id) {
        ViewBase found = super.findViewBaseById(id);
        for (int i = 0; found == null && i < L0.size(); i++) {
            found = L0.get(i).findViewBaseById(id);
        }
        return found;
    }

    @Override
    public ViewBase t(String name) {
        ViewBase found = super.t(name);
        for (int i = 0; found == null && i < L0.size(); i++) {
            found = L0.get(i).t(name);
        }
        return found;
    }

    @Override
    public void U0() {
        super.U0();
        View own = i0();
        for (ViewBase child : L0) {
            View childView = child.i0();
            if (childView != null && childView.getParent() == own) {
                ViewGroup.LayoutParams lp = childView.getLayoutParams();
                lp.width = child.getComLayoutParams().a;
                lp.height = child.getComLayoutParams().b;
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).leftMargin = child.getComLayoutParams().d;
                }
                childView.setLayoutParams(lp);
            }
        }
    }
}
