// Stand-in for IEventProcessor of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.event;

/**
 * Handles events of one type; true when it consumed the event.
 */
public interface IEventProcessor {
    boolean process(EventData data);
}
