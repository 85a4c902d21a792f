package com.fenvadex.module.hotel.hotelorder.module;

import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderFillInPriceFunction;

/**
 * The fill-in page's price detail (the cost sheet behind the total).
 */
public class HotelOrderPriceDetailFunction {
    private final HotelOrderFillInPriceFunction priceFunction;

    public HotelOrderPriceDetailFunction(HotelOrderFillInPriceFunction priceFunction) {
        this.priceFunction = priceFunction;
    }

    /** The product answer changed: the price and its detail are worked out again. */
    public void refresh() {
        priceFunction.refreshPriceAndRecalc();
    }
}
