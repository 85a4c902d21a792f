package com.fenvadex.module.hotel.hotelorder.module;

import com.fenvadex.module.hotel.entity.order.PromotionDetailItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The red packets that the promotion list offers, kept by their activity id followed by their
 * income id, so that the red packet selection page's answer finds its row.
 */
public class HotelOrderHongBaoFunction {
    private final Map<String, PromotionDetailItem> hongBaoItemMap = new HashMap<>();

    public Map<String, PromotionDetailItem> getHongBaoItemMap() {
        return hongBaoItemMap;
    }
}
