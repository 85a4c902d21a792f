/*
 * Shows the Huabei instalment options of a hotel order as cards, or as one wide row when there is
 * a single option. It also keeps the order activity's instalment state and price in step with what
 * is selected. A tap goes to selectItem, which flips the item's flag, tracks the click and then
 * deselects it or passes it to handleSelect. handleSelect checks the activity's credit card,
 * addition, coupon and room upgrade selections. It then selects directly, rejects the choice, or
 * asks for confirmation and clears those selections on accept. Binding writes the selected item
 * back into the activity and recalculates the price, so every notifyDataSetChanged also updates
 * order state. selectedPosition and lastSelectedPosition let refreshSelection clear the previous
 * choice, and setInstalmentInfos posts a deferred refresh unless skipNotify is set.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.velralio.android.hotelproxy.utils.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderAliPayTrackTool;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderNewPayTrackTool;
import com.fenvadex.module.hotel.adapter.HotelFillinUpgradeSameMoreridAdapter;
import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;
import com.fenvadex.module.hotel.utils.HotelTrackAboutFreeInterestUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.MathUtils;
import com.fenvadex.module.hotel.utils.ScreenUtil;

import java.util.List;

/**
 * Holds the option list and two selection indexes, and reads and writes many fields of the owning
 * HotelOrderActivity during bind and selection.
 */
public class AliPayInterestAdapter extends RecyclerView.Adapter<AliPayInterestAdapter.AliPayInterestViewHolder> {
    /**
     * Static redirect field passed to every PatchProxy.proxy call in this class; when a call
     * reports isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Drawable freeInterestIcon;
    private final Drawable noOptionalIcon;
    /**
     * Indicator drawables for the single-row layout; bindSingle swaps between these two by the
     * item's selected flag.
     */
    private final Drawable oneSelectedIcon;
    private final Drawable oneUnselectedIcon;

    /* When true, setInstalmentInfos does not refresh the list. */
    public boolean skipNotify;
    /**
     * Index of the item most recently passed to selectItem; it starts at 0 and is also read by the
     * dialog's accept path and by bindMultiple.
     */
    private int selectedPosition;
    /**
     * Index of the item last drawn or recorded as selected; refreshSelection clears that item's
     * flag when it differs from selectedPosition.
     */
    private int lastSelectedPosition;
    private Context context;
    /**
     * The caller's list, kept by reference; the selected flags of its elements are changed in
     * place by this adapter.
     */
    private List<HuabeiInstalmentInfo> instalmentInfos;

    private final HotelOrderActivity activity;

    /**
     * The list this adapter feeds; its layout params are changed in onCreateViewHolder and its
     * scroll state gates price refreshes during binding.
     */
    private final RecyclerView recyclerView;

    /**
     * Summed text width of all price lines plus fixed paddings, filled by calculateContentWidth;
     * adjustItemWidth compares it with the screen width converted to dp.
     */
    private int contentWidth = 0;

    /**
     * Same sum for the fee lines; calculateContentWidth folds it into contentWidth by taking the
     * larger of the two.
     */
    private int descriptionWidth = 0;

    /**
     * Prefix placed in front of every amount shown or measured by this adapter.
     */
    private final String currencySymbol = "¥";

    /**
     * Loads the four indicator drawables once from the activity's resources, so binding does not
     * fetch them again.
     */
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public AliPayInterestAdapter(RecyclerView rvFillInAliPay, HotelOrderActivity mActivity, List<HuabeiInstalmentInfo> instalmentInfos) {
        this.instalmentInfos = instalmentInfos;
        this.activity = mActivity;
        this.recyclerView = rvFillInAliPay;
        this.freeInterestIcon = mActivity.getResources().getDrawable(R.drawable.ih_hotel_free_interest_icon, null);
        this.noOptionalIcon = mActivity.getResources().getDrawable(R.drawable.ih_hotel_free_interest_no_optional_icon, null);
        this.oneSelectedIcon = mActivity.getResources().getDrawable(R.drawable.ih_hotel_free_interest_one_icon, null);
        this.oneUnselectedIcon = mActivity.getResources().getDrawable(R.drawable.ih_hotel_free_interest_one_un_select_icon, null);
    }

    /* Selects the instalment directly, or asks for confirmation when other purchases conflict with it. */
    private void handleSelect(final HuabeiInstalmentInfo huabeiInstalmentInfo, final HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction) {
        if (PatchProxy.proxy(new Object[]{huabeiInstalmentInfo, upgradeRecommendFunction}, this, changeQuickRedirect, false, 9220, new Class[]{HuabeiInstalmentInfo.class, HotelOrderFillinUpgradeRecommendFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        // Conflict checks run in a fixed order, and later checks are skipped as soon as one hits
        // through short-circuiting.
        CreditPayCardFunction creditPayCardFunction = this.activity.creditPayCardFunction;
        HotelOrderFillinAdditionFunction additionFunction = this.activity.additionFunction;
        // A conflict exists when any of these holds: card credit is selected, an addition blocks
        // credit, isCheckSeacon is set on the price model, or the saved addition list is
        // non-empty.
        boolean hasConflict = (creditPayCardFunction != null && creditPayCardFunction.creditSelected)
                || (additionFunction != null && additionFunction.hasBlockingCreditSelection())
                || (additionFunction != null && additionFunction.priceModelInfo.isCheckSeacon())
                || (this.activity.getSaveAddition() != null && this.activity.getSaveAddition().size() > 0);
        // The upgrade checkboxes and the multi-room selection are only examined when no earlier
        // conflict was found; a same-more selection of -1 means nothing is chosen.
        if (!hasConflict && upgradeRecommendFunction != null) {
            CheckBox upgradeCheckBox = upgradeRecommendFunction.sameOneCheckBox;
            CheckBox recommendCheckBox = upgradeRecommendFunction.recommendCheckBox;
            HotelFillinUpgradeSameMoreridAdapter sameMoreRoomAdapter = this.activity.upgradeRecommendFunction.sameMoreAdapter;
            hasConflict = (upgradeCheckBox != null && upgradeCheckBox.isChecked())
                    || (recommendCheckBox != null && recommendCheckBox.isChecked())
                    || (sameMoreRoomAdapter != null && sameMoreRoomAdapter.getSelection() != -1);
        }
        // Direct path: with no conflict and no upgrade selected, the item is marked and the list
        // is rebound at once.
        if (!hasConflict && (upgradeRecommendFunction == null || !upgradeRecommendFunction.isUpgradeSelected())) {
            huabeiInstalmentInfo.selected = true;
            // The activity's fields are cleared here on purpose. The rebind started by
            // refreshSelection reaches bindMultiple or bindSingle, which set
            // isHuabeiInterestSelect and huabeiInstalmentInfo again for the item now drawn as
            // selected.
            this.activity.isHuabeiInterestSelect = false;
            this.activity.huabeiInstalmentInfo = null;
            if (this.activity.creditPayCardFunction != null) {
                this.activity.creditPayCardFunction.setPayModeIndex(2);
            }
            refreshSelection();
            return;
        }
        // Card credit is selected, but no addition blocks credit, so the instalment is rejected
        // without a dialog and the Alipay box is reset.
        CreditPayCardFunction currentCreditPayCardFunction = this.activity.creditPayCardFunction;
        if (currentCreditPayCardFunction != null && currentCreditPayCardFunction.creditSelected) {
            HotelOrderFillinAdditionFunction currentAdditionFunction = this.activity.additionFunction;
            if (currentAdditionFunction != null && !currentAdditionFunction.hasBlockingCreditSelection()) {
                huabeiInstalmentInfo.selected = false;
                this.activity.resetAliPayBoxStatus();
                refreshSelection();
                return;
            }
        }
        // A checked same-room upgrade, a checked recommendation or a multi-room selection also
        // rejects the instalment silently, each by the same reset sequence.
        if (upgradeRecommendFunction != null) {
            CheckBox upgradeCheckBox = upgradeRecommendFunction.sameOneCheckBox;
            if (upgradeCheckBox != null && upgradeCheckBox.isChecked()) {
                huabeiInstalmentInfo.selected = false;
                this.activity.resetAliPayBoxStatus();
                refreshSelection();
                return;
            }
            CheckBox recommendCheckBox = upgradeRecommendFunction.recommendCheckBox;
            if (recommendCheckBox != null && recommendCheckBox.isChecked()) {
                huabeiInstalmentInfo.selected = false;
                this.activity.resetAliPayBoxStatus();
                refreshSelection();
                return;
            }
            HotelFillinUpgradeSameMoreridAdapter sameMoreRoomAdapter = this.activity.upgradeRecommendFunction.sameMoreAdapter;
            if (sameMoreRoomAdapter != null && sameMoreRoomAdapter.getSelection() != -1) {
                huabeiInstalmentInfo.selected = false;
                this.activity.resetAliPayBoxStatus();
                refreshSelection();
                return;
            }
        }
        // The remaining conflicts reach this dialog unless an upgrade is selected, for example
        // saved additions or a card credit with a blocking addition. The message text depends on
        // whether the option is interest-free.
        if (upgradeRecommendFunction == null || !upgradeRecommendFunction.isUpgradeSelected()) {
            String message = this.activity.getResources().getString(huabeiInstalmentInfo.isInterestFree ? R.string.ih_hotel_huabei_use_free_text : R.string.ih_hotel_huabei_use_pay_text);
            // Buttons read "cancel purchase" and "confirm purchase". The listener captures the
            // final huabeiInstalmentInfo and upgradeRecommendFunction parameters, and its changes
            // run only after the user answers.
            DialogUtils.showCancelableDialogWithButtonText(this.activity, "", message, "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                @SuppressLint({"NotifyDataSetChanged"})
                public void onClick(int which) {
                    if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 9230, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Any value other than -1 takes the accept path below; -1 falls through to the
                    // deselect steps at the end of onClick.
                    if (which != -1) {
                        // Marks the item at selectedPosition. When reached from selectItem, that
                        // index is the tapped item, which is also huabeiInstalmentInfo.
                        AliPayInterestAdapter.this.instalmentInfos.get(AliPayInterestAdapter.this.selectedPosition).selected = true;
                        AliPayInterestAdapter.this.activity.isHuabeiInterestSelect = true;
                        AliPayInterestAdapter.this.activity.huabeiInstalmentInfo = huabeiInstalmentInfo;
                        if (AliPayInterestAdapter.this.activity.creditPayCardFunction != null) {
                            // Accepting the instalment drops card credit: the flag and both card
                            // checkboxes are cleared, and the pay mode index is set as on the
                            // direct path.
                            AliPayInterestAdapter.this.activity.creditPayCardFunction.creditSelected = false;
                            AliPayInterestAdapter.this.activity.creditPayCardFunction.creditCheckBox.setChecked(false);
                            AliPayInterestAdapter.this.activity.creditPayCardFunction.bottomCreditCheckBox.setChecked(false);
                            AliPayInterestAdapter.this.activity.creditPayCardFunction.setPayModeIndex(2);
                        }
                        AliPayInterestAdapter.this.activity.isCouponChecked = false;
                        if (AliPayInterestAdapter.this.activity.additionFunction != null) {
                            // Clears every addition-side choice: credit additions, the
                            // isCheckSeacon flag, the sale coupon box and the saved additions. The
                            // coupons are reloaded only when the saved list existed.
                            AliPayInterestAdapter.this.activity.additionFunction.resetCreditAdditions();
                            AliPayInterestAdapter.this.activity.additionFunction.priceModelInfo.setCheckSeacon(false);
                            if (AliPayInterestAdapter.this.activity.additionFunction.saleCouponCheck != null) {
                                AliPayInterestAdapter.this.activity.additionFunction.saleCouponCheck.setChecked(false);
                            }
                            if (AliPayInterestAdapter.this.activity.getSaveAddition() != null) {
                                AliPayInterestAdapter.this.activity.getSaveAddition().clear();
                                AliPayInterestAdapter.this.activity.additionFunction.reloadSaleCoupons();
                            }
                        }
                        if (AliPayInterestAdapter.this.activity.upgradeRecommendFunction != null) {
                            // suppressChange stays true while the upgrade checkboxes and
                            // selections are reset below, and it is set back to false once they
                            // are done.
                            AliPayInterestAdapter.this.activity.upgradeRecommendFunction.suppressChange = true;
                            CheckBox upgradeCheckBox = upgradeRecommendFunction.sameOneCheckBox;
                            // wasChecked ends up true if any upgrade-related choice was active
                            // before clearing. For example, an unchecked same-room box but a
                            // selected upgrade still sets it, so applySameOneSelection(false)
                            // runs.
                            boolean wasChecked;
                            if (upgradeCheckBox != null) {
                                wasChecked = upgradeCheckBox.isChecked();
                                upgradeRecommendFunction.sameOneCheckBox.setChecked(false);
                            } else {
                                wasChecked = false;
                            }
                            if (AliPayInterestAdapter.this.activity.upgradeRecommendFunction.isUpgradeSelected()) {
                                if (!wasChecked) {
                                    wasChecked = AliPayInterestAdapter.this.activity.upgradeRecommendFunction.isUpgradeSelected();
                                }
                                AliPayInterestAdapter.this.activity.upgradeRecommendFunction.setUpgradeSelected(false);
                            }
                            if (upgradeRecommendFunction.recommendCheckBox != null) {
                                if (!wasChecked) {
                                    wasChecked = AliPayInterestAdapter.this.activity.upgradeRecommendFunction.recommendCheckBox.isChecked();
                                }
                                AliPayInterestAdapter.this.activity.upgradeRecommendFunction.recommendCheckBox.setChecked(false);
                            }
                            if (AliPayInterestAdapter.this.activity.upgradeRecommendFunction.sameMoreAdapter != null) {
                                // -1 is the same "no selection" value the conflict check compares
                                // against; the adapter is then fully rebound.
                                AliPayInterestAdapter.this.activity.upgradeRecommendFunction.sameMoreAdapter.setSelection(-1);
                                AliPayInterestAdapter.this.activity.upgradeRecommendFunction.sameMoreAdapter.notifyDataSetChanged();
                            }
                            if (wasChecked) {
                                AliPayInterestAdapter.this.activity.upgradeRecommendFunction.applySameOneSelection(false);
                            }
                            AliPayInterestAdapter.this.activity.upgradeRecommendFunction.suppressChange = false;
                        }
                        // Re-enables list refreshes from setInstalmentInfos before the rebind and
                        // the price recalculation that include the instalment.
                        AliPayInterestAdapter.this.skipNotify = false;
                        AliPayInterestAdapter.this.refreshSelection();
                        AliPayInterestAdapter.this.activity.priceFunction.recalcPriceWithHuabei(false);
                        return;
                    }
                    // Declining the dialog undoes the tentative selection the same way as the
                    // silent rejections above.
                    huabeiInstalmentInfo.selected = false;
                    AliPayInterestAdapter.this.activity.resetAliPayBoxStatus();
                    AliPayInterestAdapter.this.refreshSelection();
                }
            });
            return;
        }
        // An upgrade is selected, so the instalment is rejected without asking.
        huabeiInstalmentInfo.selected = false;
        this.activity.resetAliPayBoxStatus();
        refreshSelection();
    }

    /**
     * Binds one card of the multi-option layout. The selected state sets the colours, background
     * and fee text, pushes the item into the activity and may recalculate the price.
     */
    @SuppressLint({"SetTextI18n"})
    private void bindMultiple(AliPayInterestViewHolder holder, HuabeiInstalmentInfo huabeiInstalmentInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, huabeiInstalmentInfo, new Integer(position)}, this, changeQuickRedirect, false, 9225, new Class[]{AliPayInterestViewHolder.class, HuabeiInstalmentInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception while binding is caught and ignored, so a failed bind leaves the card with
        // whatever was set before the failure.
        try {
            // 0 and 8 are View.VISIBLE and View.GONE. The free-interest label appears only for an
            // interest-free option with a non-zero instalment count.
            holder.freeInfoText.setVisibility(huabeiInstalmentInfo.isInterestFree && huabeiInstalmentInfo.instalment != 0 ? 0 : 8);
            holder.selectIcon.setVisibility(huabeiInstalmentInfo.selected ? 0 : 8);
            // Instalment 0 shows "不分期" (no instalments). Otherwise it shows the symbol, the
            // formatted per-period principal and the count, for example "¥" + principal + "x3期"
            // for three periods.
            holder.priceText.setText(huabeiInstalmentInfo.instalment == 0 ? "不分期" : this.currencySymbol + MathUtils.formatPriceTrimmed(huabeiInstalmentInfo.principal.doubleValue()) + "x" + huabeiInstalmentInfo.instalment + "期");
            // Default fee line "0元手续费" (zero fee) is kept for interest-free items; the other items
            // replace it with the per-period fee text.
            String desText = "0元手续费";
            if (huabeiInstalmentInfo.selected) {
                // Recording this index lets the next refreshSelection clear this item if a
                // different one gets selected.
                this.lastSelectedPosition = position;
                Drawable drawable = this.activity.getResources().getDrawable(R.drawable.ih_hotel_shape_item_ali_pay_free_interest_select, null);
                holder.priceText.setTextColor(this.activity.getResources().getColor(R.color.ih_hotel_06C584, null));
                holder.desText.setTextColor(this.activity.getResources().getColor(R.color.ih_hotel_06C584, null));
                if (huabeiInstalmentInfo.isInterestFree) {
                    String freeInfo = "免息 可省" + this.currencySymbol + MathUtils.formatPriceTrimmed(huabeiInstalmentInfo.totalCommission.doubleValue());
                    holder.freeInfoText.setText(freeInfo);
                } else {
                    desText = "含手续费" + this.currencySymbol + MathUtils.formatPriceTrimmed(huabeiInstalmentInfo.commission.doubleValue()) + "/期";
                }
                holder.desText.setText(desText);
                holder.installmentLayout.setBackground(drawable);
                this.activity.isHuabeiInterestSelect = true;
                this.activity.huabeiInstalmentInfo = huabeiInstalmentInfo;
                // Scroll state 0 is SCROLL_STATE_IDLE. While the list scrolls, the activity fields
                // are still set but the price is not refreshed.
                if (this.recyclerView.getScrollState() == 0) {
                    this.activity.refreshPrice();
                    this.activity.priceFunction.recalcPriceWithHuabei(false);
                    this.skipNotify = false;
                }
                // Tracking fires on every bind of the selected card, not only once per selection.
                HotelTrackAboutFreeInterestUtils.trackInstalmentSelected(this.activity, huabeiInstalmentInfo);
            } else {
                Drawable drawable2 = this.activity.getResources().getDrawable(R.drawable.ih_hotel_shape_item_ali_pay_free_interest, null);
                holder.priceText.setTextColor(this.activity.getResources().getColor(R.color.ih_hotel_order_fillin_popup_hongbao_black, null));
                holder.desText.setTextColor(this.activity.getResources().getColor(R.color.ih_disable_text_color, null));
                holder.installmentLayout.setBackground(drawable2);
                if (huabeiInstalmentInfo.isInterestFree) {
                    String freeInfo = "免息 可省" + this.currencySymbol + MathUtils.formatPriceTrimmed(huabeiInstalmentInfo.totalCommission.doubleValue());
                    holder.freeInfoText.setText(freeInfo);
                } else {
                    desText = "含手续费" + this.currencySymbol + MathUtils.formatPriceTrimmed(huabeiInstalmentInfo.commission.doubleValue()) + "/期";
                }
                holder.desText.setText(desText);
                // The unselected card at selectedPosition is the one just deselected, so its bind
                // recalculates the price without the instalment.
                if (this.selectedPosition == position) {
                    this.activity.priceFunction.recalcPriceWithHuabei();
                    this.skipNotify = false;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the single-row layout, used when the list has exactly one option.
     */
    @SuppressLint({"SetTextI18n"})
    private void bindSingle(AliPayInterestViewHolder holder, HuabeiInstalmentInfo huabeiInstalmentInfo) {
        if (PatchProxy.proxy(new Object[]{holder, huabeiInstalmentInfo}, this, changeQuickRedirect, false, 9222, new Class[]{AliPayInterestViewHolder.class, HuabeiInstalmentInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Six periods show "6期免息" (six periods interest-free) when the option is free, and "6期"
        // otherwise.
        holder.oneDesText.setText(huabeiInstalmentInfo.instalment + (huabeiInstalmentInfo.isInterestFree ? "期免息" : "期"));
        holder.onePriceText.setText(this.currencySymbol + MathUtils.formatPriceTrimmed(huabeiInstalmentInfo.principal.doubleValue()) + "x" + huabeiInstalmentInfo.instalment + "期");
        // Interest-free options show the total saving ("共省"). The others show the commission after
        // "含手续费", without the per-period suffix used in the card layout.
        String priceDes = huabeiInstalmentInfo.isInterestFree ? "共省" + this.currencySymbol + MathUtils.formatPriceTrimmed(huabeiInstalmentInfo.totalCommission.doubleValue()) : "含手续费" + this.currencySymbol + MathUtils.formatPriceTrimmed(huabeiInstalmentInfo.commission.doubleValue());
        holder.onePriceDesText.setText(priceDes);
        holder.oneSelectIcon.setImageDrawable(huabeiInstalmentInfo.selected ? this.oneSelectedIcon : this.oneUnselectedIcon);
        // The price description and its separator are visible only while the row is selected.
        holder.onePriceDesText.setVisibility(huabeiInstalmentInfo.selected ? 0 : 8);
        holder.oneSplitText.setVisibility(huabeiInstalmentInfo.selected ? 0 : 8);
        // Same activity write-back and idle-only price recalculation as in the card layout.
        if (huabeiInstalmentInfo.selected) {
            this.activity.isHuabeiInterestSelect = true;
            this.activity.huabeiInstalmentInfo = huabeiInstalmentInfo;
            if (this.recyclerView.getScrollState() == 0) {
                this.activity.priceFunction.recalcPriceWithHuabei(false);
                this.skipNotify = false;
            }
            HotelTrackAboutFreeInterestUtils.trackInstalmentSelected(this.activity, huabeiInstalmentInfo);
            return;
        }
        // An unselected single row always refreshes and recalculates the price, and re-enables
        // list refreshes.
        this.activity.refreshPrice();
        this.activity.priceFunction.recalcPriceWithHuabei();
        this.skipNotify = false;
    }

    /**
     * Sends the click with the instalment count to the tracker matching the activity's pay module;
     * the older tracker also receives the order submit parameters.
     */
    private void trackInstalmentClick(HuabeiInstalmentInfo huabeiInstalmentInfo) {
        if (PatchProxy.proxy(new Object[]{huabeiInstalmentInfo}, this, changeQuickRedirect, false, 9221, new Class[]{HuabeiInstalmentInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.activity.isNewPayModule) {
            HotelOrderNewPayTrackTool.trackInstalmentClick(this.activity, huabeiInstalmentInfo.instalment);
        } else {
            HotelOrderAliPayTrackTool.trackInstalmentClick(this.activity, this.activity.getHotelOrderSumitParam(), huabeiInstalmentInfo.instalment);
        }
    }

    /**
     * Applies only when the measured content fits within the screen width in dp and there are
     * exactly three items. Then each card gets an equal share of the screen minus dp2px(3*6-1+44)
     * = dp2px(61); for example, 1080 px minus 183 px, divided by 3, gives 299 px. Otherwise the
     * activity shows the Alipay background instead.
     */
    private void adjustItemWidth(ConstraintLayout clInstallmentPayment) {
        if (PatchProxy.proxy(new Object[]{clInstallmentPayment}, this, changeQuickRedirect, false, 9226, new Class[]{ConstraintLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.contentWidth < DensityUtil.px2dp(this.activity, HotelUtils.getScreenWidth()) && getItemCount() == 3) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clInstallmentPayment.getLayoutParams();
            layoutParams.width = (ScreenUtil.getScreenWidth(this.activity) - HotelUtils.dp2px((getItemCount() * 6) - 1 + 44)) / getItemCount();
            clInstallmentPayment.setLayoutParams(layoutParams);
            return;
        }
        this.activity.mHotelOrderActivity.showAlipayBg();
    }

    /* Sums the measured text widths of all items plus their paddings and spacing. */
    private void calculateContentWidth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both sums restart at zero, so repeated calls do not accumulate.
        this.contentWidth = 0;
        this.descriptionWidth = 0;
        List<HuabeiInstalmentInfo> list = this.instalmentInfos;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.instalmentInfos.size(); i++) {
                HuabeiInstalmentInfo huabeiInstalmentInfo = this.instalmentInfos.get(i);
                // Text sizes 13 bold and 10 are used to measure the price and fee strings. These
                // strings are built the same way bindMultiple builds them for display.
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(13.0f);
                textPaint.setFakeBoldText(true);
                String instalmentText = huabeiInstalmentInfo.instalment == 0 ? "不分期" : this.currencySymbol + MathUtils.formatPriceTrimmed(huabeiInstalmentInfo.principal.doubleValue()) + "x" + huabeiInstalmentInfo.instalment + "期";
                String feeText = huabeiInstalmentInfo.isInterestFree ? "0元手续费" : "含手续费" + this.currencySymbol + MathUtils.formatPriceTrimmed(huabeiInstalmentInfo.commission.doubleValue()) + "/期";
                TextPaint textPaint2 = new TextPaint();
                textPaint2.setTextSize(10.0f);
                this.descriptionWidth = (int) (this.descriptionWidth + textPaint2.measureText(feeText));
                // Each item adds 24 to both sums, and each item after the first adds another 6.
                // For example, price widths 80 and 90 give 80+24 + 90+24+6 = 224 before the final
                // 48.
                int desWidth = this.descriptionWidth + 24;
                this.descriptionWidth = desWidth;
                this.contentWidth = (int) (this.contentWidth + textPaint.measureText(instalmentText));
                int priceWidth = this.contentWidth + 24;
                this.contentWidth = priceWidth;
                if (i != 0) {
                    this.contentWidth = priceWidth + 6;
                    this.descriptionWidth = desWidth + 6;
                }
            }
        }
        // The final 48 is added once even for an empty or null list, so both sums are at least 48.
        this.contentWidth += 48;
        this.descriptionWidth += 48;
        // For the example, fee widths 50 and 60 give 212 against a content width of 272, so
        // contentWidth becomes 272.
        this.contentWidth = Math.max(this.contentWidth, this.descriptionWidth);
    }

    /* Clears the previously selected item when another one was chosen and redraws the list. */
    @SuppressLint({"NotifyDataSetChanged"})
    private void refreshSelection() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9223, new Class[0], Void.TYPE).isSupported) {
            // The bound check covers a list replaced by setInstalmentInfos with fewer items than
            // the old lastSelectedPosition.
            if (this.selectedPosition != this.lastSelectedPosition && this.lastSelectedPosition < this.instalmentInfos.size()) {
                this.instalmentInfos.get(this.lastSelectedPosition).selected = false;
            }
            // Rebinding all items also reruns the activity write-back and price logic in the bind
            // methods.
            notifyDataSetChanged();
            this.lastSelectedPosition = this.selectedPosition;
        }
    }

    public List<HuabeiInstalmentInfo> getInstalmentInfos() {
        return this.instalmentInfos;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, and nothing is bound.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9227, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        List<HuabeiInstalmentInfo> list = this.instalmentInfos;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Separate types keep holders of the single and multi-item layouts from being reused
        // across modes.
        return getItemCount() > 1 ? 1 : 0;
    }

    /**
     * The click listener is set again on every bind and captures this bind's position. A tap calls
     * selectItem with isReset true, which toggles the item.
     */
    @Override
    public void onBindViewHolder(@NonNull AliPayInterestViewHolder aliPayInterestViewHolder, @SuppressLint({"RecyclerView"}) final int position) {
        if (PatchProxy.proxy(new Object[]{aliPayInterestViewHolder, new Integer(position)}, this, changeQuickRedirect, false, 9218, new Class[]{AliPayInterestViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.instalmentInfos == null) {
            return;
        }
        aliPayInterestViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls are paired on both return paths of the
                // click handler.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9229, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                AliPayInterestAdapter.this.selectItem(position, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        HuabeiInstalmentInfo huabeiInstalmentInfo = this.instalmentInfos.get(position);
        // The layout mode is chosen from the current item count, consistent with getItemViewType
        // and onCreateViewHolder.
        if (getItemCount() > 1) {
            bindMultiple(aliPayInterestViewHolder, huabeiInstalmentInfo, position);
        } else {
            bindSingle(aliPayInterestViewHolder, huabeiInstalmentInfo);
        }
    }

    @Override
    @NonNull
    public AliPayInterestViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, 9217, new Class[]{ViewGroup.class, Integer.TYPE}, AliPayInterestViewHolder.class);
        if (proxyResult.isSupported) {
            return (AliPayInterestViewHolder) proxyResult.result;
        }
        // Each holder creation also changes the RecyclerView's own top margin: 13 dp for the card
        // layout and 0 for the single row.
        this.context = viewGroup.getContext();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.recyclerView.getLayoutParams();
        View view;
        if (getItemCount() > 1) {
            layoutParams.topMargin = HotelUtils.dp2px(13);
            this.recyclerView.setLayoutParams(layoutParams);
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ih_item_activity_hotel_order_ali_pay_free_interest, (ViewGroup) null);
        } else {
            layoutParams.topMargin = 0;
            this.recyclerView.setLayoutParams(layoutParams);
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ih_item_activity_hotel_order_ali_pay_free_interest_one, viewGroup, false);
        }
        return new AliPayInterestViewHolder(view);
    }

    /**
     * With isReset true, the item's flag is flipped; with false, its current flag decides. Either
     * way, true goes through handleSelect and false clears the item and recalculates the price.
     */
    public void selectItem(int position, boolean isReset) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(isReset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9219, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedPosition = position;
        HuabeiInstalmentInfo huabeiInstalmentInfo = this.instalmentInfos.get(position);
        boolean selected = huabeiInstalmentInfo.selected;
        // Cleared first; if the item ends up selected, the following rebind sets it again.
        this.activity.isHuabeiInterestSelect = false;
        if (isReset) {
            selected = !selected;
            huabeiInstalmentInfo.selected = selected;
        }
        trackInstalmentClick(huabeiInstalmentInfo);
        HotelOrderActivity hotelOrderActivity = this.activity;
        HotelOrderFillinUpgradeRecommendFunction hotelOrderFillinUpgradeRecommendFunction = hotelOrderActivity.upgradeRecommendFunction;
        if (selected) {
            handleSelect(huabeiInstalmentInfo, hotelOrderFillinUpgradeRecommendFunction);
            return;
        }
        // Deselect path: the item and the activity's reference are cleared, and the list is
        // rebound. In the new pay module the card's pay state is refreshed before the price is
        // recalculated.
        huabeiInstalmentInfo.selected = false;
        hotelOrderActivity.huabeiInstalmentInfo = null;
        refreshSelection();
        if (this.activity.isNewPayModule) {
            if (this.activity.creditPayCardFunction != null) {
                this.activity.creditPayCardFunction.refreshPayState();
            }
        }
        this.activity.priceFunction.recalcPriceWithHuabei();
    }

    /**
     * Replaces the list reference and tracks an exposure when it is non-empty; the refresh is
     * skipped while skipNotify is true.
     */
    public void setInstalmentInfos(List<HuabeiInstalmentInfo> instalmentInfos) {
        if (PatchProxy.proxy(new Object[]{instalmentInfos}, this, changeQuickRedirect, false, 9228, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.instalmentInfos = instalmentInfos;
        if (instalmentInfos.size() > 0) {
            HotelOrderAliPayTrackTool.trackInstalmentExposure(this.activity, this.activity.getHotelOrderSumitParam());
        }
        if (this.skipNotify) {
            return;
        }
        // new Handler() uses the current thread's looper, so notifyDataSetChanged runs after the
        // current message finishes rather than during this call.
        new Handler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @SuppressLint({"NotifyDataSetChanged"})
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9231, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AliPayInterestAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Looks up only the views of the layout being used. The single-row fields stay null in the
     * card layout, and the card fields stay null in the single row.
     */
    public class AliPayInterestViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View rootView;
        public ImageView selectIcon;
        public TextView priceText;
        public TextView desText;
        public ConstraintLayout interestFreeLayout;
        public ConstraintLayout installmentLayout;
        private TextView freeInfoText;
        private Guideline guideline;
        public ImageView oneSelectIcon;
        public TextView onePriceText;
        public TextView oneDesText;
        public TextView onePriceDesText;
        public TextView oneSplitText;

        public AliPayInterestViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            // The layout is chosen by list size at construction, matching the count check in
            // onCreateViewHolder that picked the inflated layout.
            if (AliPayInterestAdapter.this.instalmentInfos.size() > 1) {
                this.selectIcon = (ImageView) itemView.findViewById(R.id.item_free_interest_ali_pay_select_iv);
                this.priceText = (TextView) itemView.findViewById(R.id.item_free_interest_ali_pay_price_tv);
                this.desText = (TextView) itemView.findViewById(R.id.item_free_interest_ali_pay_des_tv);
                this.interestFreeLayout = (ConstraintLayout) itemView.findViewById(R.id.item_free_interest_ali_pay_interest_free_cl);
                this.installmentLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_installment_payment);
                this.freeInfoText = (TextView) itemView.findViewById(R.id.tv_free_info);
                this.guideline = (Guideline) itemView.findViewById(R.id.guide_line);
                return;
            }
            this.oneSelectIcon = (ImageView) itemView.findViewById(R.id.item_free_interest_ali_pay_one_select_iv);
            this.onePriceText = (TextView) itemView.findViewById(R.id.item_free_interest_ali_pay_one_select_price_tv);
            this.oneDesText = (TextView) itemView.findViewById(R.id.item_free_interest_ali_pay_one_select_des_tv);
            this.onePriceDesText = (TextView) itemView.findViewById(R.id.item_free_interest_ali_pay_one_select_price_des_tv);
            this.oneSplitText = (TextView) itemView.findViewById(R.id.item_free_interest_ali_pay_one_select_split_tv);
        }
    }
}
