package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A bookable product (room and rate plan) of a hotel, as the room pop and the fill-in page read it.
 */
public class Room implements Serializable {
    /** 1 when the invoice comes from the product's own customers. */
    public int InvoiceMode;
    /** The abroad hotel's information, handed on to the fill-in page. */
    public String interInfo;
    private boolean prepayRoom;
    private boolean isResaleProduct;
    private int minStocks;
    private String resaleSrcOrderId;
    private int memberLevel;
    private boolean isPhoneOnly;
    private boolean isLastMinutesRoom;
    private boolean isTimeLimit;
    public RatePlanInfo ratePlanInfo;
    private BoTao121Product boTao121Product;

    public boolean isPrepayRoom() { return prepayRoom; }
    public void setPrepayRoom(boolean prepayRoom) { this.prepayRoom = prepayRoom; }
    public boolean getIsResaleProduct() { return isResaleProduct; }
    public void setIsResaleProduct(boolean resaleProduct) { isResaleProduct = resaleProduct; }
    public int getMinStocks() { return minStocks; }
    public void setMinStocks(int minStocks) { this.minStocks = minStocks; }
    public String getResaleSrcOrderId() { return resaleSrcOrderId; }
    public void setResaleSrcOrderId(String resaleSrcOrderId) { this.resaleSrcOrderId = resaleSrcOrderId; }
    public int getMemberLevel() { return memberLevel; }
    public void setMemberLevel(int memberLevel) { this.memberLevel = memberLevel; }
    public boolean isIsPhoneOnly() { return isPhoneOnly; }
    public void setIsPhoneOnly(boolean phoneOnly) { isPhoneOnly = phoneOnly; }
    public boolean isIsLastMinutesRoom() { return isLastMinutesRoom; }
    public void setIsLastMinutesRoom(boolean lastMinutesRoom) { isLastMinutesRoom = lastMinutesRoom; }
    public boolean isIsTimeLimit() { return isTimeLimit; }
    public void setIsTimeLimit(boolean timeLimit) { isTimeLimit = timeLimit; }
    public RatePlanInfo getRatePlanInfo() { return ratePlanInfo; }
    public void setRatePlanInfo(RatePlanInfo ratePlanInfo) { this.ratePlanInfo = ratePlanInfo; }
    public BoTao121Product getBoTao121Product() { return boTao121Product; }
    public void setBoTao121Product(BoTao121Product boTao121Product) { this.boTao121Product = boTao121Product; }

    // The detail page's booking (HotelDetailMethodCallHandler): the room type, its group and the flags.
    private String roomId;
    private RoomGroupInfo roomGroupInfo;
    /** Bit flags of the product (bit n set: flag n). */
    public long flags;

    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public RoomGroupInfo getRoomGroupInfo() { return roomGroupInfo; }
    public void setRoomGroupInfo(RoomGroupInfo roomGroupInfo) { this.roomGroupInfo = roomGroupInfo; }
    /** How the room is paid: 0 at the hotel, 1 prepaid. */
    public int PayType;
}
