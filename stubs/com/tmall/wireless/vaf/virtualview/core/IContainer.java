// Stand-in for IContainer of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.core;

import android.view.View;

/**
 * The Android view that holds the root of a rendered template.
 */
public interface IContainer {
    void setVirtualView(ViewBase view);

    ViewBase getVirtualView();

    View getHolderView();

    /** Puts the Android views of the held tree into the holder. */
    void attachViews();

    /** The kind of holder (-1 when it is no engine container). */
    int getType();

    /** Lets go of the held tree. */
    void destroy();
}
