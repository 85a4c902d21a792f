/*
 * Reacts to the add-on coupon checkbox on the hotel order fill-in page. Checking it either adds
 * the item's coupon at once or first opens one of three dialogs, and the listeners of two of them
 * complete or undo the choice. Unchecking clears the coupon and huabei instalment state on the
 * owner's activity. The owner's huabeiSelecting flag lets those listeners uncheck the box without
 * that reset, and each handled change ends with refreshPrice.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import android.widget.CompoundButton;

import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.dialog.HotelDialogContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.AdditionProductItem;

public class AdditionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final HotelOrderFillinAdditionFunction owner;
    public final AdditionProductItem item;

    public AdditionCheckedChangeListener(final HotelOrderFillinAdditionFunction owner, final AdditionProductItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
        // When the Robust redirect reports isSupported, it has handled the call, so this body,
        // including the final refresh, is skipped.
        if (PatchProxy.proxy(new Object[]{compoundButton, new Byte((byte)(isChecked ? 1 : 0))}, this, changeQuickRedirect, false, 9893, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HotelOrderFillinAdditionFunction function;
        if (isChecked) {
            // Branches are tried in this order, so an active huabei instalment wins over the
            // promotion and buy-ten-get-one prompts. The huabei and buy-ten-get-one branches add
            // no price here and leave that to their dialog listeners.
            if (this.owner.activity.isHuabeiInterestSelect && this.owner.activity.huabeiInstalmentInfo != null) {
                function = this.owner;
                String message = function.activity.getResources().getString(this.owner.activity.huabeiInstalmentInfo.isInterestFree ? R.string.ih_hotel_huabei_free_text : R.string.ih_hotel_huabei_pay_text);
                function = this.owner;
                DialogUtils.showCancelableDialogWithButtonText(function.activity, "", message, "取消购买", "确认购买", false, new HuabeiCancelDialogListener(this));
            } else if (this.owner.activity.hotelOrderDataManager.isShowPromotion) {
                function = this.owner;
                function.showWarrantyFreeDialog(this.item.getProductShowName(), 45, this.item);
            } else if (this.owner.activity.isBuyTenGetOneSelect) {
                String message = "勾选该权益将不能使用企业权益，是否确认勾选？";
                HotelDialogContainer.INSTANCE.showNormalPrompt(this.owner.activity, "", message, "确定", "取消", new BuyTenGetOneConfirmListener(this), new BuyTenGetOneCancelListener(this));
            } else {
                this.owner.activity.getPriceModelInfo().addSaleCouponPrice(this.item.getProductAmount().doubleValue());
                this.owner.saveSaleCoupon(this.item);
                this.owner.refreshTotals();
            }
        } else if (!this.owner.huabeiSelecting) {
            function = this.owner;
            function.activity.isHuabeiInterestSelect = false;
            this.owner.activity.huabeiInstalmentInfo = null;
            this.owner.saleCouponSelected = null;
            this.owner.activity.isCouponChecked = false;
            this.owner.activity.setSaveAddition(null);
            this.owner.activity.getPriceModelInfo().setSaleCouponPrice(0.0D);
        }

        this.owner.activity.refreshPrice();
    }
}
