package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The fill-in page's price model: the promotions that its price shows, by type.
 */
public class PriceModelInfo implements Serializable {
    public List<ShowPromotionType> showPromotionTypeList;
    private int priceClaimType;
    private boolean checkSeacon;
    private boolean checkCancelInsurance;
    private boolean checkElongCancelInsurance;
    private boolean checkAccidentInsurance;

    public List<ShowPromotionType> getShowPromotionTypeList() {
        return showPromotionTypeList;
    }

    public int getPriceClaimType() {
        return priceClaimType;
    }

    public void setPriceClaimType(int priceClaimType) {
        this.priceClaimType = priceClaimType;
    }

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
