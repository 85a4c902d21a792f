// Stand-in for PageExposureListener of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.view.page;

import com.tmall.wireless.vaf.virtualview.event.EventData;

/**
 * Hears each page of a pager that is shown (its index is in the event's "index").
 */
public interface PageExposureListener {
    void onExposure(EventData data);
}
