package com.fenvadex.module.hotel.hotelorder.bean;

import java.io.Serializable;

/**
 * A row of the fill-in page's booking information: its title and text.
 */
public class ExplicitModuleInfo implements Serializable {
    private String title;
    private String content;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
