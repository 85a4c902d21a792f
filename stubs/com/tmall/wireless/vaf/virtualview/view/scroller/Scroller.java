// Stand-in for Scroller of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.view.scroller;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

import org.json.JSONArray;

/**
 * A scrolling list node: its "data" attribute (a JSON array) gives the items, each rendered with
 * the template named by its "type"; "orientation" 1 scrolls vertically, else horizontally.
 */
public class Scroller extends ViewBase {
    public static final int KEY_ORIENTATION = "orientation".hashCode();

    protected ScrollerImp M0;
    protected int O0 = 0;

    public Scroller(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        M0 = new ScrollerImp(context);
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
    public void U0() {
        super.U0();
        M0.setLayoutManager(new LinearLayoutManager(g0.c(),
                O0 == 1 ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void v1(Object data) {
        super.v1(data);
        if (data instanceof JSONArray) {
            M0.setData((JSONArray) data);
        }
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new Scroller(context, viewCache);
        }
    }
}
