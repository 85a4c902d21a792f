/*
 * Carries everything an order submission needs, filled in stages by the detail page, the fill-in
 * page and the order detail page, with each group of fields set by one of them. Most state sits in
 * public fields that callers write directly, and the rest sits behind plain accessors; nothing
 * here validates the groups or links them. Two methods derive values from RoomInfo on demand:
 * getTotalPrice sums the room's nightly prices for the booked rooms, and getCtripPromotionSummary
 * turns the room's partner promotions into summaries scaled by a room count. refreshSearchTraceID
 * replaces a field with a newly made value.
 */
package com.fenvadex.module.hotel.entity;

import com.velralio.android.hotelproxy.common.entity.RequestHeader;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * What the fill-in page submits for an order.
 */
public class HotelOrderSubmitParam implements Serializable {
    public RequestHeader Header;
    public String HotelName;
    public Room RoomInfo;
    public boolean IsPrimeRoom;
    /** 0 an ordinary booking, 2 a resale product. */
    public int pageType;
    public int RoomCount;
    public String ResaleSrcOrderId;
    public int promotionType;
    /**
     * Starts as an empty instance, so getCanBeExtendedInfo returns null only if the setter is
     * given null; hotelFillinInfo below follows the same rule.
     */
    private CanBeExtendedInfo canBeExtendedInfo = new CanBeExtendedInfo();
    private HotelFillinInfo hotelFillinInfo = new HotelFillinInfo();

    public void setCanBeExtendedInfo(CanBeExtendedInfo canBeExtendedInfo) { this.canBeExtendedInfo = canBeExtendedInfo; }
    public HotelFillinInfo getHotelFillinInfo() { return hotelFillinInfo; }
    public void setHotelFillinInfo(HotelFillinInfo hotelFillinInfo) { this.hotelFillinInfo = hotelFillinInfo; }

    // The detail page's booking (HotelDetailMethodCallHandler): the stay, the hotel and where the search came from.
    public String pageOpenEvent;
    public int orderEntrance;
    /**
     * ArriveDate and LeaveDate are Calendar objects kept apart from the string dates newArriveDate
     * and newLeaveDate; nothing in this class keeps the two forms in step.
     */
    public Calendar ArriveDate;
    public Calendar LeaveDate;
    /** The stay's dates as the detail page gave them (yyyy-MM-dd). */
    public String newArriveDate;
    public String newLeaveDate;
    public String HotelId;
    public boolean IsAroundSale;
    /**
     * CityID and cityId are two distinct fields; a caller that sets one leaves the other
     * unchanged.
     */
    public String CityID;
    public String CityName;
    public String cityId;
    public String HotelAdress;
    public double Longitude;
    public double Latitude;
    public java.math.BigDecimal commentScore;
    public String commentDes;
    public String commentPoint;
    public long flags;
    public boolean isClickNoShare;
    public String rechargeTicketsData;
    public int countriesBelong;
    public String bottomUrl;
    public String ConnectorName;
    public String ConnectorEmail;
    public String ConnectorMobile;
    public int invoiceModel;
    /**
     * guests (GuestInfo) is separate from GuestNames below and from Gutests (HotelOrderGuest);
     * each list is set on its own.
     */
    public List<GuestInfo> guests;
    /** The guests' names; the first one holds the order's insurances. */
    public List<String> GuestNames;
    // The additions bought with the order: insurances' policies, products and the rate plan package.
    private List<OrderInsuranceInfo> orderInsuranceInfo;
    private List<AdditionProductItem> additionProducts;
    private RpPackOrder rpPackOrder;

    public List<OrderInsuranceInfo> getOrderInsuranceInfo() { return orderInsuranceInfo; }
    public void setOrderInsuranceInfo(List<OrderInsuranceInfo> orderInsuranceInfo) { this.orderInsuranceInfo = orderInsuranceInfo; }
    public List<AdditionProductItem> getAdditionProducts() { return additionProducts; }
    public void setAdditionProducts(List<AdditionProductItem> additionProducts) { this.additionProducts = additionProducts; }
    public RpPackOrder getRpPackOrder() { return rpPackOrder; }
    public void setRpPackOrder(RpPackOrder rpPackOrder) { this.rpPackOrder = rpPackOrder; }
    public boolean isCollection;
    private String searchEntranceId;
    private String searchActivityId;
    /**
     * refreshSearchTraceID overwrites this with a fresh random UUID string, so a value set through
     * setSearchTraceID lasts only until the next refresh.
     */
    private String searchTraceID;
    private String phone;
    private boolean isFiveToOneHotel;
    private String traceToken;

    public String getSearchEntranceId() { return searchEntranceId; }
    public void setSearchEntranceId(String searchEntranceId) { this.searchEntranceId = searchEntranceId; }
    public String getSearchActivityId() { return searchActivityId; }
    public void setSearchActivityId(String searchActivityId) { this.searchActivityId = searchActivityId; }
    public String getSearchTraceID() { return searchTraceID; }
    public void setSearchTraceID(String searchTraceID) { this.searchTraceID = searchTraceID; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public boolean getIsFiveToOneHotel() { return isFiveToOneHotel; }
    public void setIsFiveToOneHotel(boolean fiveToOneHotel) { isFiveToOneHotel = fiveToOneHotel; }
    public String getTraceToken() { return traceToken; }
    public void setTraceToken(String traceToken) { this.traceToken = traceToken; }
    public CanBeExtendedInfo getCanBeExtendedInfo() { return canBeExtendedInfo; }

    // The fill-in page's unique-product request: whether the free room is chosen.
    public boolean isCheckFreeRoom;
    public java.util.List<com.alibaba.fastjson.JSONObject> ctripTags;
    /** The mileage that the order is expected to give. */
    public int expectAddMileage;
    public boolean freeMileageEntitlement;

    // The order detail page's booking of the stay again (OrderDetailMethodCallHandler).
    public int IsBookingFromApartmentChannel;
    public boolean IsNeedInvoice;
    public int PayType;
    /**
     * RatePlanID is an int while RoomTypeId and productId are strings; this class does no
     * conversion between them.
     */
    public int RatePlanID;
    public String RoomTypeId;
    public String productId;
    public double VouchMoney;
    public RoomGroupInfo RoomGroupInfo;
    public List<HotelOrderGuest> Gutests;
    /** The hotel's star, -1 when not known. */
    public int star;
    private boolean isAllowMorePsn;

    public boolean getIsAllowMorePsn() { return isAllowMorePsn; }
    public void setIsAllowMorePsn(boolean allowMorePsn) { isAllowMorePsn = allowMorePsn; }
    // The fill-in page's tracking: the stay, the hotel, the room and its price.
    /** The cancel rule of the guarantee answer, as the order tells it. */
    public String newCancelRuleDesc;
    /**
     * These getters read the same public fields that callers may also write directly, so a write
     * through a field shows up here at once.
     */
    public Calendar getArriveDate() { return ArriveDate; }
    public Calendar getLeaveDate() { return LeaveDate; }
    public String getHotelId() { return HotelId; }
    public String getRoomTypeId() { return RoomTypeId; }
    /**
     * Returns null when RoomInfo is not set instead of throwing, so callers must allow for a null
     * name.
     */
    public String getRoomTypeName() { return RoomInfo == null ? null : RoomInfo.getRoomTypeName(); }
    /** The room's nightly prices of the stay times the rooms booked. */
    public double getTotalPrice() {
        // Adds up the RMB price of each night in RoomInfo.DayPrices and counts a null day as 0;
        // with no RoomInfo or no DayPrices the sum is 0.
        double night = 0;
        if (RoomInfo != null && RoomInfo.DayPrices != null) {
            for (ProductDayPriceInfo dayPrice : RoomInfo.DayPrices) {
                night += dayPrice == null ? 0 : dayPrice.getRmbPrice();
            }
        }
        // Math.max prices at least one room, so a RoomCount of 0 or less counts as one. For nights
        // of 300 and 320 with RoomCount 2, the result is 620 × 2 = 1240; with RoomCount 0 it is
        // 620.
        return night * Math.max(1, RoomCount);
    }
    /** Starts a new search trace for the booking. */
    public void refreshSearchTraceID() { searchTraceID = java.util.UUID.randomUUID().toString(); }

    // The fill-in page's price: the totals, the guarantee and the promotions sent with the order.
    public double CashAmount;
    public String Currency;
    /**
     * TotalPrice and TotalPriceRmb are set by the caller; getTotalPrice works out its own figure
     * from the day prices and never reads or writes them.
     */
    public double TotalPrice;
    public double TotalPriceRmb;
    public double VouchMoneyRMB;
    public List<CommonDirectDiscount> commonDirectDiscounts;
    public RoomCouponInfo roomCouponInfo;
    private int vouchMoneyType;
    private double ctripDiscountMoney;
    private List<com.alibaba.fastjson.JSONObject> ctripPromotionPriceInfo;
    private String ehCouponActivityId;
    private String bonusId;
    private List<com.fenvadex.module.hotel.request.ExtraCouponItem> extraCouponItems;
    private List<EquityItem> equityItemList;
    private List<GroupProductUsePmotion> groupProductUsePromotions;
    private List<ShowPromotionType> showPromotionTypeList;

    public int getVouchMoneyType() { return vouchMoneyType; }
    public void setVouchMoneyType(int vouchMoneyType) { this.vouchMoneyType = vouchMoneyType; }
    public double getCtripDiscountMoney() { return ctripDiscountMoney; }
    public void setCtripDiscountMoney(double ctripDiscountMoney) { this.ctripDiscountMoney = ctripDiscountMoney; }
    public List<com.alibaba.fastjson.JSONObject> getCtripPromotionPriceInfo() { return ctripPromotionPriceInfo; }
    public void setCtripPromotionPriceInfo(List<com.alibaba.fastjson.JSONObject> info) { this.ctripPromotionPriceInfo = info; }
    public String getEhCouponActivityId() { return ehCouponActivityId; }
    public void setEhCouponActivityId(String ehCouponActivityId) { this.ehCouponActivityId = ehCouponActivityId; }
    public String getBonusId() { return bonusId; }
    public void setBonusId(String bonusId) { this.bonusId = bonusId; }
    public List<com.fenvadex.module.hotel.request.ExtraCouponItem> getExtraCouponItems() { return extraCouponItems; }
    public void setExtraCouponItems(List<com.fenvadex.module.hotel.request.ExtraCouponItem> items) { this.extraCouponItems = items; }
    public List<EquityItem> getEquityItemList() { return equityItemList; }
    public void setEquityItemList(List<EquityItem> equityItemList) { this.equityItemList = equityItemList; }
    public List<GroupProductUsePmotion> getGroupProductUsePromotions() { return groupProductUsePromotions; }
    public void setGroupProductUsePromotions(List<GroupProductUsePmotion> promotions) { this.groupProductUsePromotions = promotions; }
    public List<ShowPromotionType> getShowPromotionTypeList() { return showPromotionTypeList; }
    public void setShowPromotionTypeList(List<ShowPromotionType> showPromotionTypeList) { this.showPromotionTypeList = showPromotionTypeList; }

    /**
     * The room's partner promotions for roomCount rooms: each one's discount of a room
     * (saleCostDiscount) times the rooms.
     */
    public List<CtripPromotionSummaryEntity> getCtripPromotionSummary(int roomCount) {
        // A new list is built on each call, so callers may change the result without touching
        // RoomInfo; with no RoomInfo or no ctripPromotions, the empty list is returned at once.
        List<CtripPromotionSummaryEntity> summaries = new java.util.ArrayList<>();
        if (RoomInfo == null || RoomInfo.ctripPromotions == null) {
            return summaries;
        }
        for (com.alibaba.fastjson.JSONObject promotion : RoomInfo.ctripPromotions) {
            // Null entries are skipped, so the result can be shorter than ctripPromotions.
            if (promotion == null) {
                continue;
            }
            // fastjson copies the promotion's keys into the fields of a new
            // CtripPromotionSummaryEntity whose names match, and keys without a matching field are
            // left out.
            CtripPromotionSummaryEntity summary = promotion.toJavaObject(CtripPromotionSummaryEntity.class);
            java.math.BigDecimal discount = promotion.getBigDecimal("saleCostDiscount");
            if (discount != null) {
                // Uses the roomCount argument, not the RoomCount field: a saleCostDiscount of 15.5
                // with roomCount 3 gives 46.5. When saleCostDiscount is absent, the total stays as
                // the conversion left it.
                summary.setSaleCostDiscountTotal(discount.doubleValue() * roomCount);
            }
            summaries.add(summary);
        }
        return summaries;
    }
}
