package com.fenvadex.module.hotel.hotelorder.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The booking information shown on the fill-in page: its title and rows.
 */
public class ExplicitModule implements Serializable {
    private String title;
    private List<ExplicitModuleInfo> moduleInfos;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<ExplicitModuleInfo> getModuleInfos() { return moduleInfos; }
    public void setModuleInfos(List<ExplicitModuleInfo> moduleInfos) { this.moduleInfos = moduleInfos; }
}
