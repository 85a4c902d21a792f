package com.fenvadex.module.hotel.activity.hotelorder;

import android.content.DialogInterface;

import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.fenvadex.module.hotel.entity.ProductVouchPrepayRuleResp;

/**
 * The fill-in page's free-guarantee right: booking without a guarantee, which no paid extra
 * (insurance, season card) may join.
 */
public class HotelOrderFillinWarrantyFreeFunction extends HotelOrderFillinFunctionModel {

    /** Whether the room needs a guarantee, as the vouch rule answer last told. */
    private boolean needVouch;

    public HotelOrderFillinWarrantyFreeFunction(HotelOrderActivity activity) {
        super(activity);
    }

    public void updateVouchPrepayRule(ProductVouchPrepayRuleResp resp) {
        needVouch = resp.vouchResult != null && resp.vouchResult.isNeedVouch();
    }

    /**
     * Asks whether to keep the free guarantee (first button) or take the extra productName
     * instead (second button), which then runs onChooseProduct. requestCode names the extra.
     */
    public void showExclusiveDialog(String title, String freeText, String freeDesText, String addValueText,
                                    String productName, String keepFreeText, String chooseProductText,
                                    int requestCode, Runnable onChooseProduct) {
        String info = freeText + "：" + freeDesText + "\n" + addValueText + "：" + productName;
        DialogUtils.showCancelableDialogWithButtonText(activity, title, info, keepFreeText, chooseProductText, false, which -> {
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                onChooseProduct.run();
            }
        });
    }
}
