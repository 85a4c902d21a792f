package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The rate plan package of a submitted order.
 */
public class RpPackOrder implements Serializable {
    private int rpFlag;

    public int getRpFlag() {
        return rpFlag;
    }

    public void setRpFlag(int rpFlag) {
        this.rpFlag = rpFlag;
    }
}
