package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The fill-in page's price model: the promotions that its price shows, by type.
 */
public class PriceModelInfo implements Serializable {
    public List<ShowPromotionType> showPromotionTypeList;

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
