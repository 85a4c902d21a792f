package com.tmall.wireless.vaf.virtualview.core;

import android.view.View;

/**
 * The Android view that holds the root of a rendered template.
 */
public interface IContainer {
    void setVirtualView(ViewBase view);

    ViewBase getVirtualView();

    View getHolderView();
}
