/*
 * Handles both buttons of the dialog shown when the add-on coupon is checked while a huabei
 * instalment is selected. The positive button undoes the check and keeps the instalment. Any other
 * button buys the coupon and drops every huabei instalment choice.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import android.content.DialogInterface;

import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;

import java.util.Iterator;

public class HuabeiCancelDialogListener implements TELongDialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final AdditionCheckedChangeListener listener;

    public HuabeiCancelDialogListener(final AdditionCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(int which) {
        if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 9894, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The flag keeps the onCheckedChanged(false) raised by setChecked from running its
            // reset, which would clear isHuabeiInterestSelect and huabeiInstalmentInfo. It is
            // cleared right after so later unchecks reset again.
            this.listener.owner.huabeiSelecting = true;
            this.listener.owner.saleCouponCheck.setChecked(false);
            this.listener.owner.huabeiSelecting = false;
        } else {
            // Any which other than BUTTON_POSITIVE, such as a negative or neutral click, lands
            // here and completes the purchase.
            Iterator iterator = this.listener.owner.activity.mHotelOrderActivity.getInstalmentInfos().iterator();
            while (iterator.hasNext()) {
                HuabeiInstalmentInfo info = (HuabeiInstalmentInfo) iterator.next();
                info.selected = false;
            }

            this.listener.owner.activity.getPriceModelInfo().addSaleCouponPrice(this.listener.item.getProductAmount().doubleValue());
            AdditionCheckedChangeListener changeListener = this.listener;
            changeListener.owner.activity.isHuabeiInterestSelect = false;
            this.listener.owner.activity.huabeiInstalmentInfo = null;
            // Both the page price and the price function are refreshed after the coupon is saved
            // and totals are updated, the same closing order the buy-ten-get-one confirm path
            // uses.
            this.listener.owner.activity.resetAliPayBoxStatus();
            changeListener = this.listener;
            changeListener.owner.saveSaleCoupon(changeListener.item);
            this.listener.owner.refreshTotals();
            this.listener.owner.activity.refreshPrice();
            this.listener.owner.activity.priceFunction.refreshPriceAndRecalc();
        }

    }
}
