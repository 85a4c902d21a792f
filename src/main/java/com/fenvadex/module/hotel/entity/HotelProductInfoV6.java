package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A bookable product of a hotel's detail page (productModel), as the detail page's Flutter side
 * hands it over when the user books it; HotelUtilsDetailsTrans turns it into the Room the fill-in
 * page reads.
 */
public class HotelProductInfoV6 implements Serializable {
    /** The room type of the product, which keys its room group. */
    private String roomId;
    /** Bit flags of the product (bit n set: flag n). */
    private long flags;
    private int memberLevel;
    private boolean isPhoneOnly;
    private boolean isLastMinutesRoom;
    private boolean isTimeLimit;
    private boolean prepayRoom;
    private int invoiceMode;
    private boolean isResaleProduct;
    private int minStocks;
    private String resaleSrcOrderId;
    private String interInfo;
    private RatePlanInfo ratePlanInfo;
    /** The product's instalment offer, null when it has none. */
    public Object instalmentInfo;

    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public long getFlags() { return flags; }
    public void setFlags(long flags) { this.flags = flags; }
    public int getMemberLevel() { return memberLevel; }
    public void setMemberLevel(int memberLevel) { this.memberLevel = memberLevel; }
    public boolean isIsPhoneOnly() { return isPhoneOnly; }
    public void setIsPhoneOnly(boolean phoneOnly) { isPhoneOnly = phoneOnly; }
    public boolean isIsLastMinutesRoom() { return isLastMinutesRoom; }
    public void setIsLastMinutesRoom(boolean lastMinutesRoom) { isLastMinutesRoom = lastMinutesRoom; }
    public boolean isIsTimeLimit() { return isTimeLimit; }
    public void setIsTimeLimit(boolean timeLimit) { isTimeLimit = timeLimit; }
    public boolean isPrepayRoom() { return prepayRoom; }
    public void setPrepayRoom(boolean prepayRoom) { this.prepayRoom = prepayRoom; }
    public int getInvoiceMode() { return invoiceMode; }
    public void setInvoiceMode(int invoiceMode) { this.invoiceMode = invoiceMode; }
    public boolean getIsResaleProduct() { return isResaleProduct; }
    public void setIsResaleProduct(boolean resaleProduct) { isResaleProduct = resaleProduct; }
    public int getMinStocks() { return minStocks; }
    public void setMinStocks(int minStocks) { this.minStocks = minStocks; }
    public String getResaleSrcOrderId() { return resaleSrcOrderId; }
    public void setResaleSrcOrderId(String resaleSrcOrderId) { this.resaleSrcOrderId = resaleSrcOrderId; }
    public String getInterInfo() { return interInfo; }
    public void setInterInfo(String interInfo) { this.interInfo = interInfo; }
    public RatePlanInfo getRatePlanInfo() { return ratePlanInfo; }
    public void setRatePlanInfo(RatePlanInfo ratePlanInfo) { this.ratePlanInfo = ratePlanInfo; }

    /** The bed type the guest asks for on the fill-in page. */
    public static class BedType implements Serializable {
    }
}
