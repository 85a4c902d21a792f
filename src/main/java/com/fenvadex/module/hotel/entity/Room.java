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
    // Cancel insurance: whether the room offers it, and whether its package already includes it.
    private boolean canCancelInsurance;
    private boolean packageCancelInsurance;
    public boolean isCanCancelInsurance() { return canCancelInsurance; }
    public void setCanCancelInsurance(boolean canCancelInsurance) { this.canCancelInsurance = canCancelInsurance; }
    public boolean isPackageCancelInsurance() { return packageCancelInsurance; }
    public void setPackageCancelInsurance(boolean packageCancelInsurance) { this.packageCancelInsurance = packageCancelInsurance; }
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
    public long getFlags() { return flags; }

    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public RoomGroupInfo getRoomGroupInfo() { return roomGroupInfo; }
    public void setRoomGroupInfo(RoomGroupInfo roomGroupInfo) { this.roomGroupInfo = roomGroupInfo; }

    // The fill-in page's unique-product request (UniqueProductRepoImpl): the product and what it carries.
    public String ProductId;
    public String maJiaID;
    public String SupplierId;
    /** The product's relations to the other products chosen with it (sent back as given). */
    public com.alibaba.fastjson.JSONObject selectRelationInfo;
    public com.alibaba.fastjson.JSONObject expandForRoomNight;
    public com.alibaba.fastjson.JSONObject vouchUnifyInfo;
    private boolean vouch;
    private boolean needVouch;
    public com.alibaba.fastjson.JSONObject cancelRuleOptions;
    public java.util.List<AdvantageReminder> advantageReminder;
    private PersonalizedDetainType personalizedDetainType;
    /** Why the red packets can't be used with this product. */
    public String reasonForHongBaoNotAvailable;
    public String sHotelID;
    public int ratePlanId;
    public String roomTypeName;
    public com.alibaba.fastjson.JSONObject priceInfo;
    public java.util.List<Integer> newCancelType;
    public java.util.List<String> newCancelDesc;
    /** PayType under the name the unique-product request reads. */
    public int getPayType() { return PayType; }
    public VouchResult vouchResult;
    public com.alibaba.fastjson.JSONObject vouchSet;
    public int breakfastNum;
    public java.util.List<com.alibaba.fastjson.JSONObject> ctripPromotions;
    public java.util.List<com.alibaba.fastjson.JSONObject> getCtripPromotions() { return ctripPromotions; }
    public java.util.List<RoomAdditionInfo> additionInfoList;
    public int ticketBehindPrice;
    public String couponRechargeBatchNo;

    /** How the room is paid: 0 at the hotel, 1 prepaid. */
    public int PayType;

    // The fill-in page's presenter: the room's name, header, texts and cancel rule.
    public String getRoomTypeName() { return roomTypeName; }
    /** The abroad hotel's supplier, read from interInfo; null when the room has none. */
    public HotelProductInfoV6.InterProductInfo getInterInfo() {
        return interInfo == null || interInfo.isEmpty() ? null
                : com.alibaba.fastjson.JSON.parseObject(interInfo, HotelProductInfoV6.InterProductInfo.class);
    }
    private java.util.List<CommonText> otherText;
    public java.util.List<CommonText> getOtherText() { return otherText; }
    public void setOtherText(java.util.List<CommonText> otherText) { this.otherText = otherText; }
    private HotelProductInfoV6.FillInTopInfo fillInTopInfos;
    public HotelProductInfoV6.FillInTopInfo getFillInTopInfos() { return fillInTopInfos; }
    public void setFillInTopInfos(HotelProductInfoV6.FillInTopInfo fillInTopInfos) { this.fillInTopInfos = fillInTopInfos; }
    public String fillOrderInvoiceTip;
    /** 0 free, 1 paid, 2 no, 3 time-limited cancellation. */
    public int CancelType;
    public java.util.List<Integer> getNewCancelType() { return newCancelType; }
    public void setNewCancelDesc(java.util.List<String> newCancelDesc) { this.newCancelDesc = newCancelDesc; }
    /** The product's nightly prices, one for each night of the stay. */
    public java.util.List<ProductDayPriceInfo> DayPrices;
    public java.util.List<ProductDayPriceInfo> getDayPrices() { return DayPrices; }
    public void setDayPrices(java.util.List<ProductDayPriceInfo> dayPrices) { DayPrices = dayPrices; }

    // The fill-in page's title function: the room's tags, bed, cancel, vouch and extra fee texts.
    private java.util.List<ProductTagInfo> tags = new java.util.ArrayList<>();
    private boolean bookingProduct;
    private String roomBedType;
    private String cancelRuleDesc;
    public java.util.List<PrepayRule> PrepayRules;
    public VouchSet VouchSet;
    /** The arrival times that can be chosen, each telling whether it needs a guarantee. */
    public java.util.List<com.velralio.android.hotelproxy.payment.hotel.HoldingTimeItem> HoldingTimeOptions;
    /** The room counts that can be booked. */
    private java.util.List<RoomOption> roomOptions;
    private String cancelableDescription;
    private String extraFeeDesc;
    private HourRoomInfo hourRoomInfo;
    public String smokeInfo;
    private String window;
    private ProductSubtitle subtitle;
    private String productName;
    public java.util.List<RoomOption> getRoomOptions() { return roomOptions; }
    public java.util.List<com.velralio.android.hotelproxy.payment.hotel.HoldingTimeItem> getHoldingTimeOptions() { return HoldingTimeOptions; }
    public void setHoldingTimeOptions(java.util.List<com.velralio.android.hotelproxy.payment.hotel.HoldingTimeItem> holdingTimeOptions) { HoldingTimeOptions = holdingTimeOptions; }
    public com.alibaba.fastjson.JSONObject getVouchUnifyInfo() { return vouchUnifyInfo; }
    public String getMaJiaID() { return maJiaID; }
    public int getCancelType() { return CancelType; }
    public void setCancelType(int cancelType) { CancelType = cancelType; }
    public boolean isVouch() { return vouch; }
    public void setVouch(boolean vouch) { this.vouch = vouch; }
    public void setNeedVouch(boolean needVouch) { this.needVouch = needVouch; }
    public void setPayType(int payType) { PayType = payType; }
    public void setCancelRuleOptions(com.alibaba.fastjson.JSONObject cancelRuleOptions) { this.cancelRuleOptions = cancelRuleOptions; }
    public void setCtripPromotions(java.util.List<com.alibaba.fastjson.JSONObject> ctripPromotions) { this.ctripPromotions = ctripPromotions; }
    public PersonalizedDetainType getPersonalizedDetainType() { return personalizedDetainType; }
    public void setPersonalizedDetainType(PersonalizedDetainType personalizedDetainType) { this.personalizedDetainType = personalizedDetainType; }
    public void setRoomOptions(java.util.List<RoomOption> roomOptions) { this.roomOptions = roomOptions; }
    public java.util.List<ProductTagInfo> getTags() { return tags; }
    public void setTags(java.util.List<ProductTagInfo> tags) { this.tags = tags; }
    public boolean isBookingProduct() { return bookingProduct; }
    public void setBookingProduct(boolean bookingProduct) { this.bookingProduct = bookingProduct; }
    public String getRoomBedType() { return roomBedType; }
    public void setRoomBedType(String roomBedType) { this.roomBedType = roomBedType; }
    public String getCancelRuleDesc() { return cancelRuleDesc; }
    public void setCancelRuleDesc(String cancelRuleDesc) { this.cancelRuleDesc = cancelRuleDesc; }
    /** The guarantee answer kept in vouchResult; null when there is none. */
    public VouchResult getVouchResult() { return vouchResult; }
    public String getCancelableDescription() { return cancelableDescription; }
    public void setCancelableDescription(String cancelableDescription) { this.cancelableDescription = cancelableDescription; }
    public java.util.List<String> getNewCancelDesc() { return newCancelDesc; }
    public String getExtraFeeDesc() { return extraFeeDesc; }
    public void setExtraFeeDesc(String extraFeeDesc) { this.extraFeeDesc = extraFeeDesc; }
    public HourRoomInfo getHourRoomInfo() { return hourRoomInfo; }
    public void setHourRoomInfo(HourRoomInfo hourRoomInfo) { this.hourRoomInfo = hourRoomInfo; }
    public String getWindow() { return window; }
    public void setWindow(String window) { this.window = window; }
    public ProductSubtitle getSubtitle() { return subtitle; }
    public void setSubtitle(ProductSubtitle subtitle) { this.subtitle = subtitle; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }

    // The fill-in page's price: the product's price, meals, promotions and red packet.
    public PriceInfo PriceInfo;
    /** The meals that come with the room, as the cost sheet shows them. */
    public String meals;
    private String bonusId;
    private GiftPackageInfo giftPackageInfo;
    public GiftPackageInfo getGiftPackageInfo() { return giftPackageInfo; }
    public void setGiftPackageInfo(GiftPackageInfo giftPackageInfo) { this.giftPackageInfo = giftPackageInfo; }
    private boolean isHotelTicketProduct;
    private java.util.List<ProductPromotionInfo> promotions;
    public PriceInfo getPriceInfo() { return PriceInfo; }
    public String getBonusId() { return bonusId; }
    public void setBonusId(String bonusId) { this.bonusId = bonusId; }
    public boolean getIsHotelTicketProduct() { return isHotelTicketProduct; }
    public void setIsHotelTicketProduct(boolean hotelTicketProduct) { isHotelTicketProduct = hotelTicketProduct; }
    public java.util.List<ProductPromotionInfo> getPromotions() { return promotions; }
    public void setPromotions(java.util.List<ProductPromotionInfo> promotions) { this.promotions = promotions; }

    // The fill-in page's room upgrade: the product as the upgrade request names it, its extra price
    // over the booked room, why it is recommended and whether it is chosen.
    public String GiftDescription;
    public com.alibaba.fastjson.JSONObject hotelGiftPackageInfoNew;
    private String increaseAmountCurrency;
    private java.math.BigDecimal increaseAmountString;
    private RoomUpgradeRecInfo roomUpgradeRecInfo;
    /** The most rooms of the product that one order may book; negative: no limit. */
    private int maxBookingNum = -1;
    private double discountPercent;
    private boolean isSelected;
    public int getBreakfastNum() { return breakfastNum; }
    public java.util.List<RoomAdditionInfo> getAdditionInfoList() { return additionInfoList; }
    /** The room type's id in the hotel's own system, kept in the room's group. */
    public String getMroomId() { return roomGroupInfo == null ? null : roomGroupInfo.mroomId; }
    public String getIncreaseAmountCurrency() { return increaseAmountCurrency; }
    public void setIncreaseAmountCurrency(String increaseAmountCurrency) { this.increaseAmountCurrency = increaseAmountCurrency; }
    public java.math.BigDecimal getIncreaseAmountString() { return increaseAmountString; }
    public void setIncreaseAmountString(java.math.BigDecimal increaseAmountString) { this.increaseAmountString = increaseAmountString; }
    public RoomUpgradeRecInfo getRoomUpgradeRecInfo() { return roomUpgradeRecInfo; }
    public void setRoomUpgradeRecInfo(RoomUpgradeRecInfo roomUpgradeRecInfo) { this.roomUpgradeRecInfo = roomUpgradeRecInfo; }
    public int getMaxBookingNum() { return maxBookingNum; }
    public void setMaxBookingNum(int maxBookingNum) { this.maxBookingNum = maxBookingNum; }
    public double getDiscountPercent() { return discountPercent; }
    public void setDiscountPercent(double discountPercent) { this.discountPercent = discountPercent; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean selected) { isSelected = selected; }
}
