// Stand-in for Page of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.view.page;

import android.view.View;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

/**
 * A pager node whose pages turn by themselves while it plays: paused and resumed with its host.
 */
public class Page extends ViewBase {
    protected PageImp M0;

    public Page(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        M0 = new PageImp(context);
    }

    @Override
    public View i0() {
        return M0;
    }

    public void onPause() {
        M0.stop();
    }

    public void onResume() {
        M0.start();
    }
}
