/*
 * Static entry points for business tracking events, all of which end in record. record appends the
 * event to one shared in-memory list capped at MAX_PENDING. Show, click and close calls first
 * stamp the matching EventType on the given object, while the other calls keep whatever type it
 * already carries. A null event is dropped without error.
 */
package com.velralio.android.tracelessdot;

import com.velralio.android.tracelessdot.entity.EventData;
import com.velralio.android.tracelessdot.entity.EventType;

import java.util.ArrayList;
import java.util.List;

/**
 * 埋点事件记录: 事件、带扩展字段的事件和页面浏览依次记入待上报队列, 队列满时丢弃最早的
 */
public class EventRecorder {

    /**
     * With 500 events already pending, the next one removes the oldest at index 0 before it is
     * added. The list stays at 500, and the 501st record pushes out the 1st.
     */
    private static final int MAX_PENDING = 500;
    private static final List<EventData> pendingEvents = new ArrayList<>();

    private EventRecorder() {
    }

    public static void recordEvent(EventData eventData) {
        record(eventData);
    }

    /**
     * @param flushNow 是否立即上报
     */
    public static void recordEvent(EventData eventData, boolean flushNow) {
        record(eventData);
    }

    /**
     * @param expandEvent 是否带扩展字段
     * @param tag         上报标记
     */
    public static void recordExpandEvent(EventData eventData, boolean expandEvent, String tag) {
        record(eventData);
    }

    /**
     * @param isAutoTracked 自动打点标记("1" 为自动)
     */
    public static void recordPageView(EventData eventData, String isAutoTracked) {
        record(eventData);
    }

    public static void recordShowEvent(EventData eventData) {
        recordTyped(eventData, EventType.show);
    }

    public static void recordClickEvent(EventData eventData) {
        recordTyped(eventData, EventType.click);
    }

    public static void recordCloseEvent(EventData eventData) {
        recordTyped(eventData, EventType.close);
    }

    /** An info event keeps the type its data names. */
    public static void recordInfoEvent(EventData eventData) {
        record(eventData);
    }

    /**
     * The type is written onto the caller's own EventData, so the caller sees the change after the
     * call.
     */
    private static void recordTyped(EventData eventData, EventType type) {
        if (eventData != null) {
            eventData.setEventType(type);
        }
        record(eventData);
    }

    private static void record(EventData eventData) {
        if (eventData == null) {
            return;
        }
        // Locking on the list makes the size check, the removal and the add one step when threads
        // record at the same time.
        synchronized (pendingEvents) {
            if (pendingEvents.size() >= MAX_PENDING) {
                pendingEvents.remove(0);
            }
            pendingEvents.add(eventData);
        }
    }
}
