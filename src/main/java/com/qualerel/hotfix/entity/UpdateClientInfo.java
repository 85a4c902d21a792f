package com.qualerel.hotfix.entity;

/**
 * Base of the client-side update records: the id of the cloud order that delivered the update.
 */
public class UpdateClientInfo {
    private String id;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
