package com.fenvadex.module.hotel.apposeapiculture.entity;

import java.io.Serializable;

/**
 * One of the hotel pages' user events ("dots"), as the dot store keeps it: the page (pt), the
 * trigger (tri), the event's type and sub type, the area's business flag (biz) and its details.
 */
public class ApposeApicultureEntity implements Serializable {
    private String pt;
    private String tri;
    private int eventType;
    private int subEventType;
    private String biz;
    private ApposeApicultureEntitf etinf;

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getTri() {
        return tri;
    }

    public void setTri(String tri) {
        this.tri = tri;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getSubEventType() {
        return subEventType;
    }

    public void setSubEventType(int subEventType) {
        this.subEventType = subEventType;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public ApposeApicultureEntitf getEtinf() {
        return etinf;
    }

    public void setEtinf(ApposeApicultureEntitf etinf) {
        this.etinf = etinf;
    }
}
