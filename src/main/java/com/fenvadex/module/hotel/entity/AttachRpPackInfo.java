package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The package that a rate plan is attached to; its flag goes with the order.
 */
public class AttachRpPackInfo implements Serializable {
    private int attachFlag;

    public int getAttachFlag() {
        return attachFlag;
    }

    public void setAttachFlag(int attachFlag) {
        this.attachFlag = attachFlag;
    }
}
