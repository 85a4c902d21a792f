/*
 * Handles the confirm button of the buy-ten-get-one prompt. The user gives up the huabei
 * instalment and the buy-ten-get-one fee in exchange for the add-on coupon, whose price is added
 * and saved before room data is requested and prices are recalculated.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import androidx.annotation.NonNull;

import com.velralio.android.hotelcontainer.dialog.OnPositiveButtonClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.entity.HotelOrderFee;
import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;
import com.qualerel.dialog.DialogWrapper;

import java.util.Iterator;

public class BuyTenGetOneConfirmListener implements OnPositiveButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AdditionCheckedChangeListener listener;

    public BuyTenGetOneConfirmListener(final AdditionCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPositiveClick(@NonNull DialogWrapper dialogWrapper) {
        if (PatchProxy.proxy(new Object[]{dialogWrapper}, this, changeQuickRedirect, false, 9895, new Class[]{DialogWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every instalment option is deselected, not only the chosen one, so none stays marked
        // once huabei is turned off below.
        Iterator iterator = this.listener.owner.activity.mHotelOrderActivity.getInstalmentInfos().iterator();

        while (iterator.hasNext()) {
            HuabeiInstalmentInfo info = (HuabeiInstalmentInfo) iterator.next();
            info.selected = false;
        }

        this.listener.owner.activity.isHuabeiInterestSelect = false;
        this.listener.owner.activity.huabeiInstalmentInfo = null;
        this.listener.owner.activity.resetAliPayBoxStatus();
        this.listener.owner.activity.getPriceModelInfo().addSaleCouponPrice(this.listener.item.getProductAmount().doubleValue());
        this.listener.owner.saveSaleCoupon(this.listener.item);
        this.listener.owner.refreshTotals();
        this.listener.owner.activity.isCouponChecked = true;
        this.listener.owner.activity.isBuyTenGetOneSelect = false;
        // buyTenGetOneFee may be null, so its selected flag is cleared only when the fee exists.
        HotelOrderFee fee = this.listener.owner.activity.priceFunction.buyTenGetOneFee;
        if (fee != null) {
            fee.setSelected(false);
        }

        // Called only after all the flags above are updated, so any state these calls read already
        // shows the coupon replacing buy-ten-get-one.
        this.listener.owner.activity.requestRPData(-1);
        this.listener.owner.activity.priceFunction.refreshPriceAndRecalc();
    }
}
