// Stand-in for EventData of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.event;

import android.view.View;

import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One event of a node: the node (e), its Android view, its track data (k) and track type (l).
 */
public class EventData {
    public VafContext a;
    /** the node the event comes from */
    public ViewBase e;
    public View f;
    /** the node the event comes from, and its Android view, under the names the pages read */
    public ViewBase mVB;
    public View h;
    /** the track data of the node */
    public JSONObject k;
    /** the track type of the event, e.g. "click" */
    public String l;

    /** extra values of the event, e.g. "index" of a shown page */
    public final Map<String, String> params = new HashMap<>();

    public EventData() {
    }

    public EventData(VafContext context, ViewBase view) {
        a = context;
        e = view;
        if (view != null) {
            f = view.i0();
            h = f;
            mVB = view;
            k = view.getTrackHolder().getData();
            l = view.getTrackHolder().getEventType();
        }
    }

    public static EventData obtain(VafContext context, ViewBase view) {
        return new EventData(context, view);
    }

    /** An event of the node. */
    public static EventData e(VafContext context, ViewBase view) {
        return new EventData(context, view);
    }

    /** Adds an extra value. */
    public void g(String key, String value) {
        params.put(key, value);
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
