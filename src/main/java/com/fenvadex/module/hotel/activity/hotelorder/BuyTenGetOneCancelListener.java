/*
 * Handles the negative button of the buy-ten-get-one prompt by unchecking the coupon box and
 * leaving buy-ten-get-one selected.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.dialog.OnNegativeButtonClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.dialog.DialogWrapper;

public class BuyTenGetOneCancelListener implements OnNegativeButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AdditionCheckedChangeListener listener;

    public BuyTenGetOneCancelListener(final AdditionCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNegativeClick(@NonNull DialogWrapper dialogWrapper) {
        if (PatchProxy.proxy(new Object[]{dialogWrapper}, this, changeQuickRedirect, false, 9896, new Class[]{DialogWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set around setChecked so that any onCheckedChanged(false) it raises skips its reset
        // branch. It must be cleared afterwards, or later manual unchecks would no longer reset
        // the coupon.
        this.listener.owner.huabeiSelecting = true;
        HotelOrderFillinAdditionFunction function = this.listener.owner;
        function.activity.isCouponChecked = false;
        function.saleCouponCheck.setChecked(false);
        this.listener.owner.huabeiSelecting = false;
    }
}
