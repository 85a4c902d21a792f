// Stand-in for ContainerService of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.framework.cm;

import android.view.View;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.container.Container;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

/**
 * Makes the Android views that hold rendered templates.
 */
public class ContainerService {
    private final VafContext context;

    public ContainerService(VafContext context) {
        this.context = context;
    }

    /** A container showing a new tree of the named template, or null when there is no such template. */
    public View c(String name) {
        ViewBase root = context.getViewManager().b(name);
        if (root == null) return null;
        Container container = new Container(context.c());
        container.setVirtualView(root);
        return container;
    }
}
