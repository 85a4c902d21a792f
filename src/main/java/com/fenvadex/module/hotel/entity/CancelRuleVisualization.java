package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The rate plan's cancel rule as the fill-in page shows it: until when it is free to cancel.
 */
public class CancelRuleVisualization implements Serializable {
    private String freeCancelRuleShowDesc;

    public String getFreeCancelRuleShowDesc() { return freeCancelRuleShowDesc; }
    public void setFreeCancelRuleShowDesc(String freeCancelRuleShowDesc) { this.freeCancelRuleShowDesc = freeCancelRuleShowDesc; }
}
