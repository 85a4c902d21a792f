// Stand-in for ITrackProcessor of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.event;

/**
 * Told of every event sent, with its type, before the event processors run.
 */
public interface ITrackProcessor {
    void track(int type, EventData data);
}
