package com.fenvadex.module.hotel.apposeapiculture.entity;

import java.io.Serializable;

/** The details of a hotel page's user event: what the user picked. */
public class ApposeApicultureEntitf implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
