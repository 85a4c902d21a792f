package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The mileage that pays part of the order: whether it is ticked, the member's mileage, what the
 * entitlements take, the free room and the most it may pay.
 */
public class MileageOffsetDetails implements Serializable {
    public boolean selectStatus;
    public long mileageSumAmount;
    public long entitleCloudUseAmount;
    public boolean selectFreeRoom;
    public int type;
    public double offsetPayMaxAmount;

    public void setSelectStatus(boolean selectStatus) { this.selectStatus = selectStatus; }
    public void setMileageSumAmount(long mileageSumAmount) { this.mileageSumAmount = mileageSumAmount; }
    public void setEntitleCloudUseAmount(long entitleCloudUseAmount) { this.entitleCloudUseAmount = entitleCloudUseAmount; }
    public void setSelectFreeRoom(boolean selectFreeRoom) { this.selectFreeRoom = selectFreeRoom; }
    public void setType(int type) { this.type = type; }
    public void setOffsetPayMaxAmount(double offsetPayMaxAmount) { this.offsetPayMaxAmount = offsetPayMaxAmount; }
}
