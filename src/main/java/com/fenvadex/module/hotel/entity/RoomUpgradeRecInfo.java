package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Why and how a product is recommended as an upgrade of the booked room: type 1 a different room,
 * type 2 the same room with more breakfast; its reasons, tags and the extra price.
 */
public class RoomUpgradeRecInfo implements Serializable {
    private int roomUpgradeType;
    private List<RoomUpgradeReason> roomUpgradeReasonList;
    private List<TagInfoV6> upgradeTags;
    /** The extra price's label, e.g. 每晚加, and the extra price, e.g. ¥50. */
    private String addPriceDesc;
    private String addPrice;

    public int getRoomUpgradeType() { return roomUpgradeType; }
    public void setRoomUpgradeType(int roomUpgradeType) { this.roomUpgradeType = roomUpgradeType; }
    public List<RoomUpgradeReason> getRoomUpgradeReasonList() { return roomUpgradeReasonList; }
    public void setRoomUpgradeReasonList(List<RoomUpgradeReason> roomUpgradeReasonList) { this.roomUpgradeReasonList = roomUpgradeReasonList; }
    public List<TagInfoV6> getUpgradeTags() { return upgradeTags; }
    public void setUpgradeTags(List<TagInfoV6> upgradeTags) { this.upgradeTags = upgradeTags; }
    public String getAddPriceDesc() { return addPriceDesc; }
    public void setAddPriceDesc(String addPriceDesc) { this.addPriceDesc = addPriceDesc; }
    public String getAddPrice() { return addPrice; }
    public void setAddPrice(String addPrice) { this.addPrice = addPrice; }
}
