/*
 * Gathers every amount the cost sheet needs in one serializable bean, mostly as public fields that
 * are set before the sheet is shown. Prices come both in RMB and in the product's currency, and
 * the fee lines share the HotelOrderFee shape so the sheet can draw them alike. entitlementList is
 * the only list created at construction; every other list field starts null and must be checked
 * before use.
 */
package com.fenvadex.module.hotel.entity;

import com.fenvadex.module.hotel.hotelorder.bean.ConcertSales;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the fill-in page's cost sheet shows: the room price by night, taxes, added products,
 * promotions and cash backs, the total and the guarantee.
 */
public class HotelOrderCostData implements Serializable {
    public String Currency;
    public boolean isForeign;
    /**
     * Totals come both as display strings (totalPriceRMB, totalPriceWithCurrency) and as doubles
     * (totalRoomPriceRMB, totalRoomPriceWithCurrency), so the two forms are not interchangeable.
     */
    public String totalPriceRMB;
    public double totalRoomPriceRMB;
    public double totalRoomPriceWithCurrency;
    public String totalPriceWithCurrency;
    public boolean isPrepayRoom;
    /**
     * roomCount and roomNight both default to 0, so any per-room or per-night figure derived from
     * them must guard against dividing by zero.
     */
    public int roomCount;
    public int roomNight;
    public double vouchMoney;
    public double vouchMoneyForeign;
    public boolean isHotelTicketProduct;
    public boolean isHourRoom;
    public List<ProductDayPriceInfo> dayPrices;
    public String meals;
    public HotelOrderFee taxFee;
    public HotelOrderFee extraTaxFee;
    public HotelOrderFee priceClaimFee;
    public HotelOrderFee seasonCardFee;
    /**
     * additionCouponFee, ctripSummaryList and feePromotionDetails hold several lines each, while
     * the single fee fields above hold one line or null.
     */
    public List<HotelOrderFee> additionCouponFee;
    public HotelOrderFee giftVoucherFee;
    public HotelOrderFee houseFee;
    public HotelOrderFee givingMileageFee;
    public HotelOrderFee roomCouponFee;
    public List<HotelOrderFee> ctripSummaryList;
    public List<HotelOrderFee> feePromotionDetails;
    public double delieverFeeAmount;
    public double mileangeToCashPrice;
    public String mileageFreeRoomName;
    public String extraFeeDesc;
    public double cancelInsuranceCash;
    public String cancelInsuranceName;
    public double additionPrice;
    public String additionTitle;
    public double accidentInsurancePrice;
    public String accidentInsuranceTitle;
    public int saleCount;
    public ConcertSales concertSales;
    /**
     * These three values and the two lists below are reached only through accessors, unlike the
     * public fields above.
     */
    private boolean newPromotionEnable;
    private double minusTotalAmount;
    private double returnTotalAmount;
    private List<HotelOrderFee> orderFeeList;
    private List<HotelOrderFee> cashBackList;
    /**
     * Final and created here, so it is never null and has no setter; callers add entries through
     * the getter, which returns this same live list rather than a copy.
     */
    private final List<HotelOrderFee> entitlementList = new ArrayList<>();

    public boolean isNewPromotionEnable() { return newPromotionEnable; }
    public void setNewPromotionEnable(boolean newPromotionEnable) { this.newPromotionEnable = newPromotionEnable; }
    public double getMinusTotalAmount() { return minusTotalAmount; }
    public void setMinusTotalAmount(double minusTotalAmount) { this.minusTotalAmount = minusTotalAmount; }
    public double getReturnTotalAmount() { return returnTotalAmount; }
    public void setReturnTotalAmount(double returnTotalAmount) { this.returnTotalAmount = returnTotalAmount; }
    public List<HotelOrderFee> getOrderFeeList() { return orderFeeList; }
    public void setOrderFeeList(List<HotelOrderFee> orderFeeList) { this.orderFeeList = orderFeeList; }
    public List<HotelOrderFee> getCashBackList() { return cashBackList; }
    public void setCashBackList(List<HotelOrderFee> cashBackList) { this.cashBackList = cashBackList; }
    /** The mileage entitlements used, when the answer has no common promotion. */
    public List<HotelOrderFee> getEntitlementList() { return entitlementList; }
}
