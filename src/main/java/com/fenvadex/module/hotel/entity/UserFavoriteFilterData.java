package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** The user's saved filter preference: its id, and when the preference window was closed. */
public class UserFavoriteFilterData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String closeDateStr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCloseDateStr() {
        return closeDateStr;
    }

    public void setCloseDateStr(String closeDateStr) {
        this.closeDateStr = closeDateStr;
    }
}
