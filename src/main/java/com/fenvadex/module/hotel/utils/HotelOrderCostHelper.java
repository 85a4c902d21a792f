package com.fenvadex.module.hotel.utils;

import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.entity.CtripPromotionSummaryEntity;
import com.fenvadex.module.hotel.entity.HotelOrderFee;
import com.fenvadex.module.hotel.entity.ProductDayPriceInfo;
import com.fenvadex.module.hotel.entity.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the lines of the fill-in page's cost sheet.
 */
public class HotelOrderCostHelper {
    private final HotelOrderActivity activity;

    public HotelOrderCostHelper(HotelOrderActivity activity) {
        this.activity = activity;
    }

    /** The room's nightly prices; empty when the room has none. */
    public List<ProductDayPriceInfo> buildDayPrices(Room room, boolean isGlobal) {
        List<ProductDayPriceInfo> dayPrices = new ArrayList<>();
        if (room != null && room.getDayPrices() != null) {
            dayPrices.addAll(room.getDayPrices());
        }
        return dayPrices;
    }

    /** One line for each shown partner promotion with a discount: its tag and its amount. */
    public List<HotelOrderFee> buildCtripSummaryList(List<CtripPromotionSummaryEntity> summaries) {
        List<HotelOrderFee> fees = new ArrayList<>();
        if (summaries == null) {
            return fees;
        }
        for (CtripPromotionSummaryEntity summary : summaries) {
            if (summary == null || summary.isHidden() || summary.getSaleCostDiscountTotal() <= 0) {
                continue;
            }
            HotelOrderFee fee = new HotelOrderFee(summary.getPromotionTag(), "-¥" + MathUtils.formatPriceTrimmed(summary.getSaleCostDiscountTotal()));
            fee.amountOnly = summary.getSaleCostDiscountTotal();
            fees.add(fee);
        }
        return fees;
    }
}
