// Stand-in for NRatioLayout of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.view.nlayout;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.tmall.wireless.vaf.virtualview.layout.VHLayout;

/**
 * A layout node shown by a LinearLayout: children in a row, or in a column when "orientation" is 1,
 * each after its left margin.
 */
public class NRatioLayout extends VHLayout {
    public NRatioLayout(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NRatioLayout(context, viewCache);
        }
    }
}
