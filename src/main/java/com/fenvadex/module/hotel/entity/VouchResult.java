package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The back end's guarantee answer for the chosen room: whether it needs one and its cancel rule.
 */
public class VouchResult implements Serializable {
    private boolean needVouch;
    private String cancelRule;

    public boolean isNeedVouch() { return needVouch; }
    public void setNeedVouch(boolean needVouch) { this.needVouch = needVouch; }
    public String getCancelRule() { return cancelRule; }
    public void setCancelRule(String cancelRule) { this.cancelRule = cancelRule; }
}
