/*
 * Plain entity for one row of the SAVIOR_CONNECTION table, holding a nullable id and an events
 * string.
 */
package com.velralio.android.tracelessdot.dao;

import com.meituan.robust.ChangeQuickRedirect;

public class SaviorConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be non-null before an insert, since the EVENTS column is NOT NULL.
     */
    private String events;
    /**
     * Stays null until an insert, when SaviorConnectionDao.updateKeyAfterInsert stores the new row
     * id.
     */
    private Long id;

    public SaviorConnection() {
    }

    public SaviorConnection(Long id) {
        this.id = id;
    }

    public SaviorConnection(Long id, String events) {
        this.id = id;
        this.events = events;
    }

    public String getEvents() {
        return this.events;
    }

    public Long getId() {
        return this.id;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
