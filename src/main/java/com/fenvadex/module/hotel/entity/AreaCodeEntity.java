package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A telephone area code with the text that describes it (e.g. "+86 中国大陆").
 */
public class AreaCodeEntity implements Serializable {
    private String acDsc;

    public String getAcDsc() { return acDsc; }
    public void setAcDsc(String acDsc) { this.acDsc = acDsc; }
}
