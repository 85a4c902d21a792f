/*
 * A Scroller that lays its items out with EnlargeLinearLayoutManager, snaps them with
 * StartLinearSnapHelper and scales them around a base scale that defaults to 0.9. U0 installs the
 * layout manager and snap helper and applies the scaling once layout has happened; g1 and k1
 * accept one attribute key for the scale. Builder creates one instance per build call.
 */
package com.tmall.wireless.vaf.virtualview.view.scroller;

import android.view.ViewTreeObserver;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

public class EffectScroller extends Scroller {
    private StartLinearSnapHelper snapHelper;
    private float scale;

    public EffectScroller(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        // The layout manager copies this value when U0 creates it, while the layout listener reads
        // the field again on each callback.
        this.scale = 0.9F;
        this.snapHelper = new StartLinearSnapHelper();
    }

    @Override
    public void U0() {
        super.U0();
        this.M0.setLayoutManager(new EnlargeLinearLayoutManager(this.g0.c(), this.scale));
        this.snapHelper.attachToRecyclerView(this.M0);
        // Apply the initial item scaling once the list has been laid out
        this.M0.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                EnlargeLinearLayoutManager layoutManager = (EnlargeLinearLayoutManager)M0.getLayoutManager();
                if (layoutManager != null) {
                    EnlargeLinearLayoutManager.applyScale(layoutManager, EffectScroller.this.scale);
                }

            }
        });
    }

    @Override
    public boolean g1(int key, float value) {
        boolean handled = super.L1(key, value);
        if (!handled) {
            handled = true;
            switch(key) {
                case 1649652281:
                    // A value of zero or less keeps the previous scale, yet the key still counts
                    // as handled: g1 with -1 leaves scale unchanged and returns true.
                    if (value > 0.0F) {
                        this.scale = value;
                    }
                    break;
                default:
                    handled = false;
            }
        }

        return handled;
    }

    @Override
    public boolean k1(int key, String stringValue) {
        boolean handled = super.k1(key, stringValue);
        if (!handled) {
            switch(key) {
                case 1649652281:
                    // The string form of the same key is handed on together with this scroller and
                    // counted as handled.
                    d.g(this, 1649652281, stringValue, 1);
                    handled = true;
                    break;
                default:
                    handled = false;
            }
        }

        return handled;
    }

    @Override
    public void v1(Object data) {
        super.v1(data);
    }

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new EffectScroller(context, viewCache);
        }
    }
}
