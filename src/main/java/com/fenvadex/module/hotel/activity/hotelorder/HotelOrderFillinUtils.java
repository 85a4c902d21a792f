package com.fenvadex.module.hotel.activity.hotelorder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Helpers of the fill-in page.
 */
public class HotelOrderFillinUtils {

    /**
     * Shows a window's content text with the given extra line spacing (pixels), on at most
     * maxLines lines (0: no limit); an empty content shows nothing.
     */
    public static void setContentText(Context context, TextView textView, String content, int lineSpacingExtra, int maxLines) {
        if (textView == null) {
            return;
        }
        textView.setText(TextUtils.isEmpty(content) ? "" : content);
        textView.setLineSpacing(lineSpacingExtra, 1f);
        if (maxLines > 0) {
            textView.setMaxLines(maxLines);
        }
    }

    /**
     * Whether the room needs a guarantee with the arrival time (index among arraySize times) and
     * the room count (index, one room first) chosen: always when its guarantee has no condition,
     * from the guarantee's room count on, or for an arrival time that needs one.
     */
    public static boolean isNeedVouch(com.fenvadex.module.hotel.entity.Room room, int selectedArriveTimeIndex, int arraySize, int selectedRoomCountIndex) {
        com.fenvadex.module.hotel.entity.VouchSet vouchSet = room.VouchSet;
        if (vouchSet == null) {
            return false;
        }
        if (!vouchSet.IsRoomCountVouch && !vouchSet.IsArriveTimeVouch) {
            return true;
        }
        if (vouchSet.IsRoomCountVouch && selectedRoomCountIndex + 1 >= vouchSet.RoomCount) {
            return true;
        }
        return vouchSet.IsArriveTimeVouch && room.HoldingTimeOptions != null
                && selectedArriveTimeIndex >= 0 && selectedArriveTimeIndex < Math.min(arraySize, room.HoldingTimeOptions.size())
                && room.HoldingTimeOptions.get(selectedArriveTimeIndex).NeedVouch;
    }

    /** The five-to-one discount (type 26) is sent with orders while this switch is on. */
    public static boolean fiveToOneEnabled = true;
    /** Whether the fill-in page offers insurances. */
    public static boolean insuranceEnabled = true;

    public static boolean isInsuranceEnabled() {
        return insuranceEnabled;
    }

    public static boolean isFiveToOneEnabled() {
        return fiveToOneEnabled;
    }

    /** The sale coupons and the accident insurance's insured persons lookup work while this switch is on. */
    public static boolean additionEnabled = true;

    public static boolean isAdditionEnabled() {
        return additionEnabled;
    }

    /** How the room's guarantee is counted: 0 the first night, 1 every night. */
    public static int getVouchMoneyType(com.fenvadex.module.hotel.entity.Room room, int selectedArriveTimeIndex) {
        return room == null || room.VouchSet == null ? 0 : room.VouchSet.VouchMoneyType;
    }

    /** A line of the cost sheet for each shown promotion with an amount: a reduction or a cash back. */
    public static java.util.List<com.fenvadex.module.hotel.entity.HotelOrderFee> buildFeePromotionDetails(
            java.util.List<com.fenvadex.module.hotel.entity.ShowPromotionType> promotions, HotelOrderActivity activity) {
        java.util.List<com.fenvadex.module.hotel.entity.HotelOrderFee> fees = new java.util.ArrayList<>();
        if (promotions == null) {
            return fees;
        }
        for (com.fenvadex.module.hotel.entity.ShowPromotionType promotion : promotions) {
            if (promotion != null && promotion.amount > 0) {
                String amount = com.fenvadex.module.hotel.utils.MathUtils.formatPriceTrimmed(promotion.amount);
                com.fenvadex.module.hotel.entity.HotelOrderFee fee = new com.fenvadex.module.hotel.entity.HotelOrderFee(
                        promotion.name, (promotion.cashBack ? "返¥" : "-¥") + amount);
                fee.amountOnly = promotion.amount;
                fees.add(fee);
            }
        }
        return fees;
    }
}
