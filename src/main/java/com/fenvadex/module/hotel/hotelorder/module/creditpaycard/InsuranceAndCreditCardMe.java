package com.fenvadex.module.hotel.hotelorder.module.creditpaycard;

import android.content.DialogInterface;
import android.content.Intent;

import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.fenvadex.module.hotel.activity.hotelorder.CreditPayCardFunction;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderFillinAdditionFunction;

/**
 * The clash of the pay-later stay with additions that don't allow it. The user cancels or confirms
 * the last tick; the choice comes back as the conflict page's answer {"type": "0"} (cancelled) or
 * {"type": "1"} (confirmed), under the request code that names what was ticked.
 */
public class InsuranceAndCreditCardMe {
    /** The request code of the pay-later box. */
    public static final int CREDIT_REQUEST_CODE = 48;

    private static String trackInfo = "";

    /** The product (request code 49 to 53) was ticked while pay-later is chosen. */
    public static void showConflictDialog(final HotelOrderFillinAdditionFunction function, String productName, final int requestCode) {
        trackInfo = productName;
        String message = "很抱歉，不能同时选择" + productName + "和先住后付,是否确定要继续选择" + productName + "、并放弃其他服务";
        show(function.getActivity(), message, new TELongDialogInterface.OnClickListener() {
            @Override
            public void onClick(int which) {
                function.handleCreditPayResult(answer(which), requestCode);
            }
        });
    }

    /** Pay-later was ticked while the named additions are chosen. */
    public static void showConflictDialog(final CreditPayCardFunction function, String productNames) {
        trackInfo = productNames;
        String message = "很抱歉，不能同时选择" + productNames + "和先住后付,是否确定要继续选择先住后付、并放弃其他服务";
        show(function.getActivity(), message, new TELongDialogInterface.OnClickListener() {
            @Override
            public void onClick(int which) {
                function.onFlutterResult(answer(which), CREDIT_REQUEST_CODE);
            }
        });
    }

    /** The products of the last clash, for the pay tracks. */
    public static String getTrackInfo() {
        return trackInfo;
    }

    private static void show(HotelOrderActivity activity, String message, TELongDialogInterface.OnClickListener listener) {
        DialogUtils.showCancelableDialogWithButtonText(activity, "", message, "取消", "确定", false, listener);
    }

    /** The first button cancels the tick (type 0), the second confirms it (type 1). */
    private static Intent answer(int which) {
        Intent data = new Intent();
        data.putExtra("result", "{\"type\":\"" + (which == DialogInterface.BUTTON_POSITIVE ? "0" : "1") + "\"}");
        return data;
    }
}
