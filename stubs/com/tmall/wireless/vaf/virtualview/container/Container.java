// Stand-in for Container of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.container;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tmall.wireless.vaf.virtualview.core.IContainer;
import com.tmall.wireless.vaf.virtualview.core.Layout;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

/**
 * Holds the Android view of a template's root node.
 */
public class Container extends FrameLayout implements IContainer {
    private ViewBase virtualView;

    public Container(Context context) {
        super(context);
    }

    public static final int TYPE_NORMAL = 0;

    @Override
    public void setVirtualView(ViewBase view) {
        this.virtualView = view;
        attachViews();
    }

    @Override
    public void attachViews() {
        removeAllViews();
        ViewBase view = virtualView;
        if (view == null) return;
        View nativeView = view.i0();
        if (nativeView != null) {
            Layout.Params params = view.getComLayoutParams();
            addView(nativeView, new FrameLayout.LayoutParams(params.a, params.b));
        }
    }

    @Override
    public ViewBase getVirtualView() {
        return virtualView;
    }

    @Override
    public int getType() {
        return TYPE_NORMAL;
    }

    @Override
    public void destroy() {
        if (virtualView != null) virtualView.onDestroy();
        virtualView = null;
        removeAllViews();
    }

    @Override
    public View getHolderView() {
        return this;
    }
}
