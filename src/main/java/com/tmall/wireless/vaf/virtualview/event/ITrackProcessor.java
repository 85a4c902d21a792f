package com.tmall.wireless.vaf.virtualview.event;

/**
 * Told of every event sent, with its type, before the event processors run.
 */
public interface ITrackProcessor {
    void track(int type, EventData data);
}
