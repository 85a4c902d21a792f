package com.tmall.wireless.vaf.virtualview.event;

/**
 * Handles events of one type; true when it consumed the event.
 */
public interface IEventProcessor {
    boolean process(EventData data);
}
