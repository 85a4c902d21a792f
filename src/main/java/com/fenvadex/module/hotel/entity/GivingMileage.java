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
    private String mainTitle;
    private String showTitle;
    private String subTitleTip;
    /** The mileage given. */
    private int amount;
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public TaskProgressScheduleInfo getTaskProgressScheduleInfo() { return taskProgressScheduleInfo; }
    public void setTaskProgressScheduleInfo(TaskProgressScheduleInfo info) { this.taskProgressScheduleInfo = info; }
    public String getEnterpriseRealName() { return enterpriseRealName; }
    public void setEnterpriseRealName(String enterpriseRealName) { this.enterpriseRealName = enterpriseRealName; }
    public String getShowText() { return showText; }
    public void setShowText(String showText) { this.showText = showText; }
    public String getMainTitle() { return mainTitle; }
    public void setMainTitle(String mainTitle) { this.mainTitle = mainTitle; }
    public String getShowTitle() { return showTitle; }
    public void setShowTitle(String showTitle) { this.showTitle = showTitle; }
    public String getSubTitleTip() { return subTitleTip; }
    public void setSubTitleTip(String subTitleTip) { this.subTitleTip = subTitleTip; }
}
