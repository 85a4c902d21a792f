package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The rate plan of a room.
 */
public class RatePlanInfo implements Serializable {
    private ArrayList<String> productInvoiceMainCustomers;

    /** The customers that may issue the invoice of a prepaid product. */
    public ArrayList<String> getProductInvoiceMainCustomers() { return productInvoiceMainCustomers; }
    public void setProductInvoiceMainCustomers(ArrayList<String> customers) { this.productInvoiceMainCustomers = customers; }

    // The package the rate plan is attached to.
    private AttachRpPackInfo attachRpPackInfo;
    public AttachRpPackInfo getAttachRpPackInfo() { return attachRpPackInfo; }
    public void setAttachRpPackInfo(AttachRpPackInfo attachRpPackInfo) { this.attachRpPackInfo = attachRpPackInfo; }

    // The fill-in page's unique-product request: the goods id and the product's promotions.
    public String goodsUniqId;
    public boolean isAccidentInsurance;
    public int personalizedType;
    public int elongIntegralType;
    public String invoiceCopy;
    public java.util.List<com.alibaba.fastjson.JSONObject> productPromotions;

    // The fill-in page's presenter: the terms link and the breakfast name.
    private String articleLink;
    private String ratePlanBreakFastName;
    public String getArticleLink() { return articleLink; }
    public void setArticleLink(String articleLink) { this.articleLink = articleLink; }
    public String getRatePlanBreakFastName() { return ratePlanBreakFastName; }
    public void setRatePlanBreakFastName(String ratePlanBreakFastName) { this.ratePlanBreakFastName = ratePlanBreakFastName; }
    public java.util.List<com.alibaba.fastjson.JSONObject> getProductPromotions() { return productPromotions; }
    public void setProductPromotions(java.util.List<com.alibaba.fastjson.JSONObject> productPromotions) { this.productPromotions = productPromotions; }

    // The fill-in page's title function: the tip for new users, the bed, the encourage entries,
    // the cancel rule and the subtitle.
    private String ceilingTipDesc;
    private String heChengRpBedTypeProperty;
    private java.util.List<ELHotelFillAdvanceBooking> promotionSaleText;
    private CancelRuleVisualization cancelRuleVisualization;
    private boolean useNewCancelRuleDown;
    private String heChengSubTitle;
    public String getCeilingTipDesc() { return ceilingTipDesc; }
    public void setCeilingTipDesc(String ceilingTipDesc) { this.ceilingTipDesc = ceilingTipDesc; }
    public String getHeChengRpBedTypeProperty() { return heChengRpBedTypeProperty; }
    public void setHeChengRpBedTypeProperty(String heChengRpBedTypeProperty) { this.heChengRpBedTypeProperty = heChengRpBedTypeProperty; }
    public java.util.List<ELHotelFillAdvanceBooking> getPromotionSaleText() { return promotionSaleText; }
    public void setPromotionSaleText(java.util.List<ELHotelFillAdvanceBooking> promotionSaleText) { this.promotionSaleText = promotionSaleText; }
    public CancelRuleVisualization getCancelRuleVisualization() { return cancelRuleVisualization; }
    public void setCancelRuleVisualization(CancelRuleVisualization cancelRuleVisualization) { this.cancelRuleVisualization = cancelRuleVisualization; }
    public boolean isUseNewCancelRuleDown() { return useNewCancelRuleDown; }
    public void setUseNewCancelRuleDown(boolean useNewCancelRuleDown) { this.useNewCancelRuleDown = useNewCancelRuleDown; }
    public String getHeChengSubTitle() { return heChengSubTitle; }
    public void setHeChengSubTitle(String heChengSubTitle) { this.heChengSubTitle = heChengSubTitle; }

    // The fill-in page's price: the booking bar's tip and the member's mileage.
    private CommonText bookingBarTips;
    private long travelIntegral;
    public CommonText getBookingBarTips() { return bookingBarTips; }
    public void setBookingBarTips(CommonText bookingBarTips) { this.bookingBarTips = bookingBarTips; }
    public long getTravelIntegral() { return travelIntegral; }
    public void setTravelIntegral(long travelIntegral) { this.travelIntegral = travelIntegral; }

    // The fill-in page's room upgrade: the rate plan's switches (bit 0: no upgrade for a new
    // customer's order) and the information its promotions pass on.
    private long bitSwitch;
    private java.util.Map<String, Object> passthroughInfo;
    public String getGoodsUniqId() { return goodsUniqId; }
    public long getBitSwitch() { return bitSwitch; }
    public void setBitSwitch(long bitSwitch) { this.bitSwitch = bitSwitch; }
    public java.util.Map<String, Object> getPassthroughInfo() { return passthroughInfo; }
    public void setPassthroughInfo(java.util.Map<String, Object> passthroughInfo) { this.passthroughInfo = passthroughInfo; }
}
