package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The fill-in page's price model: the promotions that its price shows, by type.
 */
public class PriceModelInfo implements Serializable {
    public List<ShowPromotionType> showPromotionTypeList;

    /** 勾选的附加产品：季卡、取消险、免费取消、意外险 */
    private boolean checkSeacon;
    private boolean checkCancelInsurance;
    private boolean checkElongCancelInsurance;
    private boolean checkAccidentInsurance;
    private double cancelInsurancePrice;
    private double elongCancelInsurancePrice;
    private double accidentInsurancePrice;
    /** 贵就赔：0 未领取，1 免费领取，2 付费升级 */
    private int priceClaimType;
    private double priceClaimAmount;
    private int popUp;
    private double giftVoucherAmount;
    /** 已选售卖券的总价 */
    private double saleCouponPrice;
    private double saleSeasonCardPrice;
    private double minusSeasonCardPrice;

    public boolean isCheckSeacon() {
        return checkSeacon;
    }

    public void setCheckSeacon(boolean checkSeacon) {
        this.checkSeacon = checkSeacon;
    }

    public boolean isCheckCancelInsurance() {
        return checkCancelInsurance;
    }

    public void setCheckCancelInsurance(boolean checkCancelInsurance) {
        this.checkCancelInsurance = checkCancelInsurance;
    }

    public boolean isCheckElongCancelInsurance() {
        return checkElongCancelInsurance;
    }

    public void setCheckElongCancelInsurance(boolean checkElongCancelInsurance) {
        this.checkElongCancelInsurance = checkElongCancelInsurance;
    }

    public boolean isCheckAccidentInsurance() {
        return checkAccidentInsurance;
    }

    public void setCheckAccidentInsurance(boolean checkAccidentInsurance) {
        this.checkAccidentInsurance = checkAccidentInsurance;
    }

    public void setCancelInsurancePrice(double cancelInsurancePrice) {
        this.cancelInsurancePrice = cancelInsurancePrice;
    }

    /** The cancel insurance's price while it is ticked, else 0. */
    public double getCancelInsuranceSelectPrice() {
        return checkCancelInsurance ? cancelInsurancePrice : 0;
    }

    public void setElongCancelInsurancePrice(double elongCancelInsurancePrice) {
        this.elongCancelInsurancePrice = elongCancelInsurancePrice;
    }

    /** The free-cancel product's price while it is ticked, else 0. */
    public double getElongCancelInsuranceSelectPrice() {
        return checkElongCancelInsurance ? elongCancelInsurancePrice : 0;
    }

    public void setAccidentInsurancePrice(double accidentInsurancePrice) {
        this.accidentInsurancePrice = accidentInsurancePrice;
    }

    /** The accident insurance's price while it is ticked, else 0. */
    public double getAccidentInsuranceSelectPrice() {
        return checkAccidentInsurance ? accidentInsurancePrice : 0;
    }

    public int getPriceClaimType() {
        return priceClaimType;
    }

    public void setPriceClaimType(int priceClaimType) {
        this.priceClaimType = priceClaimType;
    }

    public double getPriceClaimAmount() {
        return priceClaimAmount;
    }

    public void setPriceClaimAmount(double priceClaimAmount) {
        this.priceClaimAmount = priceClaimAmount;
    }

    public int getPopUp() {
        return popUp;
    }

    public double getGiftVoucherAmount() {
        return giftVoucherAmount;
    }

    public void setGiftVoucherAmount(double giftVoucherAmount) {
        this.giftVoucherAmount = giftVoucherAmount;
    }

    public void setSaleCouponPrice(double saleCouponPrice) {
        this.saleCouponPrice = saleCouponPrice;
    }

    /** Adds a ticked sale coupon's amount to the coupons' total. */
    public void addSaleCouponPrice(double price) {
        this.saleCouponPrice += price;
    }

    public void setSaleSeasonCardPrice(double saleSeasonCardPrice) {
        this.saleSeasonCardPrice = saleSeasonCardPrice;
    }

    public void setMinusSeasonCardPrice(double minusSeasonCardPrice) {
        this.minusSeasonCardPrice = minusSeasonCardPrice;
    }

    public List<ShowPromotionType> getShowPromotionTypeList() {
        return showPromotionTypeList;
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
