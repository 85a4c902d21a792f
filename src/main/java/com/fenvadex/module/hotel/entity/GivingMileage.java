package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The mileage that an order gives, as the fill-in page's promotion answer holds it.
 */
public class GivingMileage implements Serializable {

    // The fill-in page's presenter: the company's stay task (buy ten nights, one free).
    /** 1 while the task runs. */
    private int status;
    private TaskProgressScheduleInfo taskProgressScheduleInfo;
    private String enterpriseRealName;
    /** The task's rules, one a line. */
    private String showText;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public TaskProgressScheduleInfo getTaskProgressScheduleInfo() { return taskProgressScheduleInfo; }
    public void setTaskProgressScheduleInfo(TaskProgressScheduleInfo info) { this.taskProgressScheduleInfo = info; }
    public String getEnterpriseRealName() { return enterpriseRealName; }
    public void setEnterpriseRealName(String enterpriseRealName) { this.enterpriseRealName = enterpriseRealName; }
    public String getShowText() { return showText; }
    public void setShowText(String showText) { this.showText = showText; }
}
