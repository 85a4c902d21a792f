// Stand-in for NativeViewBase of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.core;

import android.view.View;

import com.tmall.wireless.vaf.framework.VafContext;

/**
 * A node shown by one Android view that it creates itself (held in K0).
 */
public abstract class NativeViewBase extends ViewBase {
    protected View K0;

    public NativeViewBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public View i0() {
        return K0;
    }
}
