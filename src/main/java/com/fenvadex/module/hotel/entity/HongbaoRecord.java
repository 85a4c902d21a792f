package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A red packet (hongbao) of the user, as a promotion item of the fill-in page carries it: its
 * activity and income ids key it, whether it can be used on this order and whether it is the
 * one selected by default (selectedDiscount 1).
 */
public class HongbaoRecord implements Serializable {
    public int activityId;
    public String incomeIdStr = "";
    private boolean canUse;
    public int selectedDiscount;

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }
}
