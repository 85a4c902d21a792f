// Stand-in for EventManager of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the events of rendered templates to the processors registered for their type.
 */
public class EventManager {
    public static final int TYPE_CLICK = 0;
    public static final int TYPE_EXPOSURE = 1;
    public static final int TYPE_FLIP_PAGE = 3;
    public static final int TYPE_BIND = 7;
    public static final int TYPE_IMAGE_LOADED = 8;

    private final SparseArray<List<IEventProcessor>> processors = new SparseArray<>();
    private final List<ITrackProcessor> trackProcessors = new ArrayList<>();

    /** Registers a processor for an event type. */
    public void b(int type, IEventProcessor processor) {
        if (processor == null) return;
        List<IEventProcessor> list = processors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            processors.put(type, list);
        }
        list.add(processor);
    }

    public void unregister(int type, IEventProcessor processor) {
        List<IEventProcessor> list = processors.get(type);
        if (list != null) list.remove(processor);
    }

    /** Adds a track processor. */
    public void c(ITrackProcessor processor) {
        if (processor != null && !trackProcessors.contains(processor)) {
            trackProcessors.add(processor);
        }
    }

    /** Removes a track processor. */
    public void d(ITrackProcessor processor) {
        trackProcessors.remove(processor);
    }

    /**
     * Sends an event: the track processors all hear it, then the processors of its type are asked
     * in registration order until one consumes it. True when one did.
     */
    public boolean a(int type, EventData data) {
        for (ITrackProcessor tracker : new ArrayList<>(trackProcessors)) {
            tracker.track(type, data);
        }
        List<IEventProcessor> list = processors.get(type);
        if (list == null) return false;
        for (IEventProcessor processor : new ArrayList<>(list)) {
            if (processor.process(data)) {
                return true;
            }
        }
        return false;
    }
}
