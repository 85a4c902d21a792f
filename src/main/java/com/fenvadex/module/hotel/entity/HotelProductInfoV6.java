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

    // The fill-in page's presenter: the abroad supplier and the header of the fill-in page.
    public static class InterProductInfo implements Serializable {
        private String supplierName;
        private String supplierPhoneNum;
        public String getSupplierName() { return supplierName; }
        public void setSupplierName(String supplierName) { this.supplierName = supplierName; }
        public String getSupplierPhoneNum() { return supplierPhoneNum; }
        public void setSupplierPhoneNum(String supplierPhoneNum) { this.supplierPhoneNum = supplierPhoneNum; }
    }

    public static class FillInTopInfo implements Serializable {
        private String rightLocationName;
        private java.util.List<FillInTopLabel> labels;
        public String getRightLocationName() { return rightLocationName; }
        public void setRightLocationName(String rightLocationName) { this.rightLocationName = rightLocationName; }
        public java.util.List<FillInTopLabel> getLabels() { return labels; }
        public void setLabels(java.util.List<FillInTopLabel> labels) { this.labels = labels; }
    }

    public static class FillInTopLabel implements Serializable {
        private String labelIcon;
        public String getLabelIcon() { return labelIcon; }
        public void setLabelIcon(String labelIcon) { this.labelIcon = labelIcon; }
    }

    /** The bed type the guest asks for on the fill-in page. */
    public static class BedType implements Serializable {
    }
}
