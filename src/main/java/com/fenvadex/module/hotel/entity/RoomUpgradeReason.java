package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * One reason of a room upgrade recommendation, e.g. 面积更大.
 */
public class RoomUpgradeReason implements Serializable {
    private String recMsg;

    public String getRecMsg() { return recMsg; }
    public void setRecMsg(String recMsg) { this.recMsg = recMsg; }
}
