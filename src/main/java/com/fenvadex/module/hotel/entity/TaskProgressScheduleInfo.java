package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The progress of a company user's stay task (nights stayed towards a free night).
 */
public class TaskProgressScheduleInfo implements Serializable {
    private String content;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
