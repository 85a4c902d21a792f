package com.velralio.android.tracelessdot;

import com.velralio.android.tracelessdot.support.EventCallback;

import java.util.List;

/**
 * Hands the events of the pages it names (by prefix or by exact name) to its listener.
 */
public class EventInterceptor {

    private EventCallback eventListener;
    private List<String> startWithPageNames;
    private List<String> equalPageNames;

    public EventInterceptor(EventCallback eventListener, List<String> startWithPageNames, List<String> equalPageNames) {
        this.eventListener = eventListener;
        this.startWithPageNames = startWithPageNames;
        this.equalPageNames = equalPageNames;
    }

    public EventCallback getEventListener() {
        return eventListener;
    }

    public List<String> getStartWithPageNames() {
        return startWithPageNames;
    }

    public List<String> getEqualPageNames() {
        return equalPageNames;
    }
}
