package com.fenvadex.module.hotel.entity;

import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.entity.MemberCouponInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The products of one room type of a hotel (hotelDetailGroupModel), as the order detail page hands
 * them over to book the stay again.
 */
public class GetHotelProductsByRoomTypeResp implements Serializable {
    private boolean useNewVouchCancelRule;
    private List<Room> products;
    private RoomGroupInfo roomInfo;
    private int orderNewOld;
    private Object modelInfos;
    private Object limitingCondition;
    private Object commonParams;
    public HotelDetailsResponse.InterHotelInfo interHotelInfo;
    public Object commonPromotion;
    public ArrayList<MemberCouponInfoEntity> tcHongBaoList;
    /** The flash sale of the product, which the room upgrade's room pop counts down. */
    private FlashSaleInfo flashSaleInfo;
    public String cityNotes;
    public String experienceMemberLevel;
    /** The red packets the member used before. */
    public java.util.List<com.alibaba.fastjson.JSONObject> recordList;

    public boolean isUseNewVouchCancelRule() { return useNewVouchCancelRule; }
    public void setUseNewVouchCancelRule(boolean useNewVouchCancelRule) { this.useNewVouchCancelRule = useNewVouchCancelRule; }
    public List<Room> getProducts() { return products; }
    public void setProducts(List<Room> products) { this.products = products; }
    public RoomGroupInfo getRoomInfo() { return roomInfo; }
    public void setRoomInfo(RoomGroupInfo roomInfo) { this.roomInfo = roomInfo; }
    public int getOrderNewOld() { return orderNewOld; }
    public void setOrderNewOld(int orderNewOld) { this.orderNewOld = orderNewOld; }
    public Object getModelInfos() { return modelInfos; }
    public void setModelInfos(Object modelInfos) { this.modelInfos = modelInfos; }
    public Object getLimitingCondition() { return limitingCondition; }
    public void setLimitingCondition(Object limitingCondition) { this.limitingCondition = limitingCondition; }
    public Object getCommonParams() { return commonParams; }
    public void setCommonParams(Object commonParams) { this.commonParams = commonParams; }
    public FlashSaleInfo getFlashSaleInfo() { return flashSaleInfo; }
    public void setFlashSaleInfo(FlashSaleInfo flashSaleInfo) { this.flashSaleInfo = flashSaleInfo; }

    // The fill-in page's presenter: the cash-back card and the ID card privacy tip.
    private CashBackCard cashBackCard;
    private String idCardPrivacyTip;
    public CashBackCard getCashBackCard() { return cashBackCard; }
    public void setCashBackCard(CashBackCard cashBackCard) { this.cashBackCard = cashBackCard; }
    public String getIdCardPrivacyTip() { return idCardPrivacyTip; }
    public void setIdCardPrivacyTip(String idCardPrivacyTip) { this.idCardPrivacyTip = idCardPrivacyTip; }

    // The fill-in page's pay module: the Huabei instalment plans and the label of the instalment way.
    public List<com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo> instalmentInfos;
    private String paymentLabel;
    public String getPaymentLabel() { return paymentLabel; }
    public void setPaymentLabel(String paymentLabel) { this.paymentLabel = paymentLabel; }

    /** The weekend cash-back card offered with the order. */
    public static class CashBackCard implements Serializable {
        private boolean hasWeekendCashBack;
        /** The cash back in percent of the pay amount. */
        private double cashRatio;
        private String mainTitle;
        /** Holds CASH_BACK_AMOUNT where the amount goes. */
        private String subTitle;
        private String buttonText;
        private String buttonUrl;
        private String expirationDay;
        public boolean isHasWeekendCashBack() { return hasWeekendCashBack; }
        public void setHasWeekendCashBack(boolean hasWeekendCashBack) { this.hasWeekendCashBack = hasWeekendCashBack; }
        public double getCashRatio() { return cashRatio; }
        public void setCashRatio(double cashRatio) { this.cashRatio = cashRatio; }
        public String getMainTitle() { return mainTitle; }
        public void setMainTitle(String mainTitle) { this.mainTitle = mainTitle; }
        public String getSubTitle() { return subTitle; }
        public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
        public String getButtonText() { return buttonText; }
        public void setButtonText(String buttonText) { this.buttonText = buttonText; }
        public String getButtonUrl() { return buttonUrl; }
        public void setButtonUrl(String buttonUrl) { this.buttonUrl = buttonUrl; }
        public String getExpirationDay() { return expirationDay; }
        public void setExpirationDay(String expirationDay) { this.expirationDay = expirationDay; }
    }
}
