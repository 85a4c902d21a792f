package com.fenvadex.module.hotel.entity;

import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderFillinUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The fill-in page's price model: the promotions that its price shows, by type; the room's price,
 * tax and guarantee for the rooms booked, and the added products and reductions chosen.
 */
public class PriceModelInfo implements Serializable {
    public List<ShowPromotionType> showPromotionTypeList;
    /** The order being filled in, whose room's prices the model reads. */
    private transient HotelOrderSubmitParam submitParam;
    /** The invoice's delivery fee (yuan). */
    public double invoiceFeeAmount;
    /** What the season card takes off when it is bought with the room (yuan). */
    public double seasonCardPromotion;
    private boolean checkCancelInsurance;
    private double cancelInsurancePrice;
    private boolean checkElongCancelInsurance;
    private double elongCancelInsurancePrice;
    private boolean checkAccidentInsurance;
    private double accidentInsurancePrice;
    private boolean checkSeacon;
    private int priceClaimType;
    private double priceClaimAmount;
    /** The season card's price when it is bought with the room (yuan). */
    public double seasonCardPrice;
    private double saleCouponPrice;
    private double giftVoucherAmount;
    /** 贵就赔弹窗结果，随订单提交 */
    private int popUp;
    private boolean checkMileangeToCash;
    public double mileangeToCashPrice;
    private double roomCouponPrice;
    private List<CtripPromotionSummaryEntity> ctripSummaryList;
    private double ctripPtomotionAmount;

    public PriceModelInfo() {
    }

    public PriceModelInfo(HotelOrderSubmitParam submitParam) {
        this.submitParam = submitParam;
    }

    private Room room() {
        return submitParam == null ? null : submitParam.RoomInfo;
    }

    public List<ShowPromotionType> getShowPromotionTypeList() {
        return showPromotionTypeList;
    }

    public void setShowPromotionList(boolean isGlobal, List<ShowPromotionType> showPromotionTypeList) {
        this.showPromotionTypeList = showPromotionTypeList;
    }

    /** The amount of the shown promotion of the given type, 0 when the price shows none. */
    public double getShowPromotionAmount(int type) {
        ShowPromotionType promotion = getShowPromotion(type);
        return promotion == null ? 0 : promotion.amount;
    }

    /** The shown promotions' direct reductions. */
    public double getTotalMinusPromotionAmount(boolean isGlobal) {
        return sumShowPromotions(false);
    }

    /** The shown promotions' cash backs (paid after the stay). */
    public double getTotalReturnPromotionAmnout(boolean isGlobal) {
        return sumShowPromotions(true);
    }

    private double sumShowPromotions(boolean cashBack) {
        double sum = 0;
        if (showPromotionTypeList != null) {
            for (ShowPromotionType promotion : showPromotionTypeList) {
                if (promotion != null && promotion.cashBack == cashBack) {
                    sum += promotion.amount;
                }
            }
        }
        return sum;
    }

    public double getTotalReturnAmnout() {
        return getTotalReturnPromotionAmnout(false);
    }

    public double getTotalMinusAmount(boolean withMileage) {
        return getTotalMinusAmount(withMileage, true);
    }

    /**
     * All that the order takes off the room price: the shown reductions, the room coupon and the
     * season card; the mileage cash (withMileage) and the partner promotions (withCtrip).
     */
    public double getTotalMinusAmount(boolean withMileage, boolean withCtrip) {
        double minus = getTotalMinusPromotionAmount(false) + roomCouponPrice + getSeasonCardPromotion();
        if (withMileage) {
            minus += getMileageCost();
        }
        if (withCtrip) {
            minus += ctripPtomotionAmount;
        }
        return minus;
    }

    public double getSeasonCardPromotion() {
        return checkSeacon ? seasonCardPromotion : 0;
    }

    /** The cash that the mileage used takes off. */
    public double getMileageCost() {
        return getMileangeToCashPrice();
    }

    public boolean isCheckMileangeToCash() { return checkMileangeToCash; }
    public void setCheckMileangeToCash(boolean checkMileangeToCash) { this.checkMileangeToCash = checkMileangeToCash; }

    public double getMileangeToCashPrice() {
        return checkMileangeToCash ? mileangeToCashPrice : 0;
    }

    public double getRoomCouponPrice() { return roomCouponPrice; }
    public void setRoomCouponPrice(double roomCouponPrice) { this.roomCouponPrice = roomCouponPrice; }

    public List<CtripPromotionSummaryEntity> getCtripSummaryList() { return ctripSummaryList; }
    public double getCtripPtomotionAmount() { return ctripPtomotionAmount; }

    /** Keeps the partner promotions and sums the discounts of the shown reductions (methods 0, 1, 6). */
    public void setCtripPromotionAmount(List<CtripPromotionSummaryEntity> items) {
        ctripSummaryList = items;
        double amount = 0;
        if (items != null) {
            for (CtripPromotionSummaryEntity item : items) {
                int method = item == null ? -1 : item.getPromotionMethod();
                if (item != null && !item.isHidden() && (method == 0 || method == 1 || method == 6)) {
                    amount += item.getSaleCostDiscountTotal();
                }
            }
        }
        ctripPtomotionAmount = amount;
    }

    public boolean isCheckCancelInsurance() { return checkCancelInsurance; }
    public void setCheckCancelInsurance(boolean checkCancelInsurance) { this.checkCancelInsurance = checkCancelInsurance; }
    public void setCancelInsurancePrice(double cancelInsurancePrice) { this.cancelInsurancePrice = cancelInsurancePrice; }
    public double getCancelInsurancePrice() { return cancelInsurancePrice; }
    public double getCancelInsuranceSelectPrice() { return checkCancelInsurance ? cancelInsurancePrice : 0; }
    public boolean isCheckElongCancelInsurance() { return checkElongCancelInsurance; }
    public void setCheckElongCancelInsurance(boolean checkElongCancelInsurance) { this.checkElongCancelInsurance = checkElongCancelInsurance; }
    public void setElongCancelInsurancePrice(double elongCancelInsurancePrice) { this.elongCancelInsurancePrice = elongCancelInsurancePrice; }
    public double getElongCancelInsurancePrice() { return elongCancelInsurancePrice; }
    public double getElongCancelInsuranceSelectPrice() { return checkElongCancelInsurance ? elongCancelInsurancePrice : 0; }
    public boolean isCheckAccidentInsurance() { return checkAccidentInsurance; }
    public void setCheckAccidentInsurance(boolean checkAccidentInsurance) { this.checkAccidentInsurance = checkAccidentInsurance; }
    public void setAccidentInsurancePrice(double accidentInsurancePrice) { this.accidentInsurancePrice = accidentInsurancePrice; }
    public double getAccidentInsuranceSelectPrice() { return checkAccidentInsurance ? accidentInsurancePrice : 0; }
    public int getPriceClaimType() { return priceClaimType; }
    public void setPriceClaimType(int priceClaimType) { this.priceClaimType = priceClaimType; }
    public double getPriceClaimAmount() { return priceClaimAmount; }
    public void setPriceClaimAmount(double priceClaimAmount) { this.priceClaimAmount = priceClaimAmount; }
    public double getSaleCouponPrice() { return saleCouponPrice; }
    public void setSaleCouponPrice(double saleCouponPrice) { this.saleCouponPrice = saleCouponPrice; }
    /** Adds a ticked sale coupon's amount to the coupons' total. */
    public void addSaleCouponPrice(double price) { this.saleCouponPrice += price; }
    /** Takes an unticked sale coupon's amount off the coupons' total. */
    public void deleteSaleCouponPrice(double price) { this.saleCouponPrice -= price; }
    public int getPopUp() { return popUp; }
    public double getGiftVoucherAmount() { return giftVoucherAmount; }
    public void setGiftVoucherAmount(double giftVoucherAmount) { this.giftVoucherAmount = giftVoucherAmount; }
    public boolean isCheckSeacon() { return checkSeacon; }
    public void setCheckSeacon(boolean checkSeacon) { this.checkSeacon = checkSeacon; }
    public void setSaleSeasonCardPrice(double price) { this.seasonCardPrice = price; }
    public void setMinusSeasonCardPrice(double minus) { this.seasonCardPromotion = minus; }

    public double getInvoiceFeeAmount() { return invoiceFeeAmount; }

    /** The added products chosen (insurances, invoice delivery), paid with the order or its guarantee. */
    public double getExtraTotalAmnout(boolean isVouch, int roomCount) {
        return getCancelInsuranceSelectPrice() + getElongCancelInsuranceSelectPrice() + getAccidentInsuranceSelectPrice()
                + invoiceFeeAmount;
    }

    /** The price of all nights in yuan for roomCount rooms. */
    public double getRoomPriceRMB(int roomCount) {
        double night = 0;
        if (room() != null && room().getDayPrices() != null) {
            for (ProductDayPriceInfo dayPrice : room().getDayPrices()) {
                night += dayPrice.getRmbPrice();
            }
        }
        return night * roomCount;
    }

    /** The price of all nights in the room's currency for roomCount rooms (yuan when it has no other). */
    public double getRoomPrice(int roomCount) {
        if (room() != null && room().PriceInfo != null && room().PriceInfo.TotalPrice > 0) {
            return room().PriceInfo.TotalPrice * roomCount;
        }
        return getRoomPriceRMB(roomCount);
    }

    /** Yuan for one unit of the room's currency, from its price in both. */
    private double getExchangeRate() {
        double price = getRoomPrice(1);
        return price > 0 ? getRoomPriceRMB(1) / price : 1;
    }

    public double getTaxPrice(int roomCount) {
        if (room() == null || room().PriceInfo == null || room().PriceInfo.getTotalTaxPrice() == null) {
            return 0;
        }
        return room().PriceInfo.getTotalTaxPrice().doubleValue() * roomCount;
    }

    public double getTaxPriceRmb(int roomCount) {
        return getTaxPrice(roomCount) * getExchangeRate();
    }

    /** The tax paid at a hotel abroad in the room's currency. */
    public double getExtraTotalTaxFee(int roomCount) {
        if (room() == null || room().PriceInfo == null || room().PriceInfo.extraTaxPrice == null) {
            return 0;
        }
        return room().PriceInfo.extraTaxPrice.doubleValue() * roomCount;
    }

    public double getExtraTotalTaxFeeRmb(int roomCount) {
        return getExtraTotalTaxFee(roomCount) * getExchangeRate();
    }

    /**
     * The guarantee in yuan for the arrival time and rooms chosen: the first night, or every night
     * when the room asks that (0 when it needs none).
     */
    public double getVouchMoneyRMB(int arriveTimeIndex, int roomCount) {
        if (room() == null || !HotelOrderFillinUtils.isNeedVouch(room(), arriveTimeIndex,
                room().HoldingTimeOptions == null ? 0 : room().HoldingTimeOptions.size(), roomCount - 1)) {
            return 0;
        }
        if (HotelOrderFillinUtils.getVouchMoneyType(room(), arriveTimeIndex) == 1 || room().getDayPrices() == null || room().getDayPrices().isEmpty()) {
            return getRoomPriceRMB(roomCount);
        }
        return room().getDayPrices().get(0).getRmbPrice() * roomCount;
    }

    public double getVouchMoneyRMB(int arriveTimeIndex, int roomCount, boolean isGlobal) {
        return getVouchMoneyRMB(arriveTimeIndex, roomCount);
    }

    /** The guarantee in the room's currency. */
    public double getVouchMoney(int arriveTimeIndex, int roomCount) {
        return getVouchMoneyRMB(arriveTimeIndex, roomCount) / getExchangeRate();
    }

    /** The guarantee in the room's currency for a room abroad, in yuan for the others. */
    public double getVouchMoney(int arriveTimeIndex, int roomCount, boolean isGlobal, boolean isForeign) {
        return isForeign ? getVouchMoney(arriveTimeIndex, roomCount) : getVouchMoneyRMB(arriveTimeIndex, roomCount);
    }

    /** The shown promotion of the given type, null when the price shows none of it. */
    public ShowPromotionType getShowPromotion(int type) {
        if (showPromotionTypeList != null) {
            for (ShowPromotionType promotion : showPromotionTypeList) {
                if (promotion != null && promotion.type == type) {
                    return promotion;
                }
            }
        }
        return null;
    }

    /**
     * Lets the user tick the shown promotion of the given type on or off, or not: the one given,
     * or else the one of that type in the list.
     */
    public void setPromotionCheckable(boolean isGlobal, int type, boolean checkable, ShowPromotionType promotion) {
        ShowPromotionType target = promotion != null ? promotion : getShowPromotion(type);
        if (target != null) {
            target.checkable = checkable;
        }
    }
}
