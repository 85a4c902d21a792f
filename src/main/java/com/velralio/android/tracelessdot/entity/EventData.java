/*
 * Plain carrier of one business tracking event: string fields for page, resource, category and
 * labels, a free-form expand map and the event's EventType. Most fields can only be written from
 * outside; eventId, eventname and itemid can also be read. MvtToSavior fills an instance from JSON
 * and EventRecorder queues it. UploadDataFactory copies eventId and eventname into an upload's
 * event and attaches the whole object as its custom data.
 */
package com.velralio.android.tracelessdot.entity;

import java.util.HashMap;

/**
 * 一条埋点事件: 事件 id、页面、资源、分类/动作/标签等字段, 由 EventRecorder 记录
 */
public class EventData {
    private String abtestkey;
    private String action;
    private String categoryStr;
    private String channel;
    /**
     * Read back by UploadDataFactory.createEventData as the upload event's eventid.
     */
    private String eventId;
    /**
     * Extra key-value pairs of the event. The declared type is HashMap, so a caller must pass that
     * class and not just any Map.
     */
    private HashMap<String, Object> expand;
    private String expandfield;
    private String label;
    private String leadlabel;
    private String orderfrom;
    private String pageName;
    private String productid;
    private String resourcecity;
    private String resourcecityid;
    private String resourcedesc;
    private String resourceid;
    private String resourcename;
    private String resourcetype;
    private String serialid;
    private String value;
    /**
     * Copied by UploadDataFactory.createEventData into the upload event's eventname.
     */
    private String eventname;
    private String itemid;
    /**
     * Set to show, click or close by EventRecorder's typed record calls. Other record calls keep
     * the value already here, which stays null unless a caller set it.
     */
    private EventType eventType;

    public void setAbtestkey(String abtestkey) {
        this.abtestkey = abtestkey;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCategoryStr(String categoryStr) {
        this.categoryStr = categoryStr;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setExpand(HashMap<String, Object> expand) {
        this.expand = expand;
    }

    public void setExpandfield(String expandfield) {
        this.expandfield = expandfield;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLeadlabel(String leadlabel) {
        this.leadlabel = leadlabel;
    }

    public void setOrderfrom(String orderfrom) {
        this.orderfrom = orderfrom;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setResourcecity(String resourcecity) {
        this.resourcecity = resourcecity;
    }

    public void setResourcecityid(String resourcecityid) {
        this.resourcecityid = resourcecityid;
    }

    public void setResourcedesc(String resourcedesc) {
        this.resourcedesc = resourcedesc;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public void setResourcename(String resourcename) {
        this.resourcename = resourcename;
    }

    public void setResourcetype(String resourcetype) {
        this.resourcetype = resourcetype;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }
}
