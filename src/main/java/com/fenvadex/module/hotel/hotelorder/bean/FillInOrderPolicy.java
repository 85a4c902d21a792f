package com.fenvadex.module.hotel.hotelorder.bean;

import java.io.Serializable;

/**
 * The fill-in page's policies: the booking information it shows.
 */
public class FillInOrderPolicy implements Serializable {
    private ExplicitModule explicitModule;

    public ExplicitModule getExplicitModule() { return explicitModule; }
    public void setExplicitModule(ExplicitModule explicitModule) { this.explicitModule = explicitModule; }
}
