package com.fenvadex.module.hotel.activity.hotelorder;

import com.fenvadex.module.hotel.entity.WeChatDiscountCard;

/**
 * The fill-in page's WeChat discount card that the promotion answer offers.
 */
public class HotelOrderFillinWeChatDiscountCardFunction extends HotelOrderFillinFunctionModel {
    private WeChatDiscountCard weChatDiscountCard;

    public HotelOrderFillinWeChatDiscountCardFunction(HotelOrderActivity activity) {
        super(activity);
    }

    public void updateWeChatDiscountCard(WeChatDiscountCard weChatDiscountCard) {
        this.weChatDiscountCard = weChatDiscountCard;
    }
}
