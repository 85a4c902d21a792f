/*
 * Plain entity for one row of the SAVIOR_EVENTS table, holding a nullable id and a single event
 * string that must be set before an insert because its column is NOT NULL.
 */
package com.velralio.android.tracelessdot.dao;

import com.meituan.robust.ChangeQuickRedirect;

public class SaviorEvents {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String event;
    private Long id;

    public SaviorEvents() {
    }

    public SaviorEvents(Long id) {
        this.id = id;
    }

    public SaviorEvents(Long id, String event) {
        this.id = id;
        this.event = event;
    }

    public String getEvent() {
        return this.event;
    }

    public Long getId() {
        return this.id;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
