// Stand-in for EventData of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.event;

import android.view.View;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;

/**
 * One event of a node: the node (e), its Android view, its track data (k) and track type (l).
 */
public class EventData {
    public VafContext a;
    /** the node the event comes from */
    public ViewBase e;
    public View f;
    /** the track data of the node */
    public JSONObject k;
    /** the track type of the event, e.g. "click" */
    public String l;

    public static EventData obtain(VafContext context, ViewBase view) {
        EventData data = new EventData();
        data.a = context;
        data.e = view;
        if (view != null) {
            data.f = view.i0();
            data.k = view.getTrackHolder().getData();
            data.l = view.getTrackHolder().getEventType();
        }
        return data;
    }

    /** The track type, or null. */
    public String b() {
        return l;
    }

    /** The track data, or null. */
    public JSONObject c() {
        return k;
    }
}
