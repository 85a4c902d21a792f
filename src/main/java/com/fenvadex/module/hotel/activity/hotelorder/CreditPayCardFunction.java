/*
 * Runs the pay-later card on the hotel order fill-in page. When isNewPayModule is set, it also
 * runs a three-way choice between online or at-store payment, pay-later and instalments, plus a
 * floating bottom pay-later bar. updateCreditInfo takes the promotion response, sets visibility
 * and the default selection, then calls refreshPayState and schedules a delayed bottom-bar check.
 * Check-box listeners feed into setPayModeIndex, onCreditToggled and refreshPayState, which write
 * shared activity fields (isHuabeiInterestSelect, huabeiInstalmentInfo) and trigger
 * changeWithCustomerAction and price refreshes. initViews must run before initListeners and before
 * any refresh, because it looks up every view field.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.dialog.HotelDialogContainer;
import com.velralio.android.hotelcontainer.dialog.OnPositiveButtonClickListener;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.velralio.base.utils.ToastUtil;
import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderCommonTrackTool;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderNewPayTrackTool;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderTrackTools;
import com.fenvadex.module.hotel.entity.EntitlementCloudInfo;
import com.fenvadex.module.hotel.entity.HotelOrderFee;
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp;
import com.fenvadex.module.hotel.hotelorder.bean.FlutterResult;
import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;
import com.fenvadex.module.hotel.hotelorder.module.creditpaycard.InsuranceAndCreditCardMe;
import com.qualerel.dialog.DialogWrapper;

import java.util.Iterator;
import java.util.List;

/**
 * 先住后付卡片区域组件。
 * 负责先住后付展示、在线支付卡片、花呗分期以及底部悬浮卡片联动。
 */
public class CreditPayCardFunction extends HotelOrderFillinFunctionModel {
    /**
     * Patch redirect handed to each PatchProxy.proxy guard below; when a guard's result reports
     * isSupported, the method returns at once (or returns the guard's result) and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Whether pay-later is the chosen payment. It is kept in step with creditCheckBox and
     * bottomCreditCheckBox by hand, and refreshPayState, onAlipayCheckChanged and setPayModeIndex
     * read or rewrite it.
     */
    public boolean creditSelected = false;
    /**
     * Fallback selection that initViews copies into creditSelected and that updateCreditInfo
     * applies when it is true; initViews forces it false for global orders, and updateCreditInfo
     * does so whenever isSingleRoomCredit holds.
     */
    public boolean creditSelectedDefault = false;
    private ConstraintLayout creditPayLayout;
    private AppCompatTextView creditPayTv;
    private boolean isNewPayModule;
    private CheckBox onlinePayCheckBox;
    private CheckBox alipayCheckBox;
    private ConstraintLayout alipayContainerLayout;
    private AppCompatTextView payModuleTitleTv;
    private TextView guaranteeTipsTv;
    private View creditLayout;
    private RelativeLayout bottomCreditLayout;
    private TextView onlinePayDesTv;
    private ImageView creditPayTitleIcon;
    private ImageView xianzhuhoufuIcon;
    public CheckBox creditCheckBox;
    public CheckBox bottomCreditCheckBox;
    /**
     * Receives bottom-bar visibility through notifyTipVisible; may be null, in which case
     * notifications are dropped.
     */
    private CreditPayCardFunction.OnBottomPayTipVisibleChangListener bottomTipListener;
    private View agreementLayout;
    private TextView creditDesTv;
    private TextView creditScoreTv;
    private TextView bottomScoreDesTv;
    private AppCompatTextView huabeiDesTv;
    /**
     * Set false after the first default-selection pass in updateCreditInfo, so a server
     * activeDefault is applied at most once per instance.
     */
    public boolean pendingDefaultSelect = true;
    /**
     * Last response given to updateCreditInfo; its creditHotelInfo supplies maxAmount,
     * minWxCreditScore, activeDefault, dialog content and the protocol URL.
     */
    public ProductPromotionInRoomNightResp promotionResp;
    /**
     * Raised around programmatic unchecks of creditCheckBox so that onCreditToggled(false) skips
     * clearing creditSelected and the instalment fields.
     */
    public boolean ignoreCheckChange = false;
    /**
     * Collapsed entry of the pay module; onOpenLayoutClick hides it and shows contentLayout, and
     * refreshBottomCreditVisibility shows the bottom bar in the new module only while it is
     * visible.
     */
    public ConstraintLayout openLayout;
    public ConstraintLayout contentLayout;
    private AppCompatTextView payModuleTitleDesTv;
    /**
     * Time of the previous setPayModeIndex call in the new module, updated whether or not an event
     * was sent.
     */
    private long lastTrackTime = 0;
    /**
     * Throttle for pay-mode click events: with calls at 1000 ms and 1500 ms, only the first sends,
     * because 1500 - 1000 = 500 is not above 800.
     */
    private final long trackIntervalMs = 800;

    public CreditPayCardFunction(HotelOrderActivity activity) {
        super(activity);
    }

    /**
     * Returns the click flag of the first entitlement whose type is 6 in
     * activity.entitlementCloudInfo; returns false for a null or empty list or when no entry has
     * that type.
     */
    private boolean hasEntitlementClicked() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9242, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        List<EntitlementCloudInfo> entitlementCloudInfo = this.activity.entitlementCloudInfo;
        if (entitlementCloudInfo != null && entitlementCloudInfo.size() > 0) {
            // 以第一条类型为 6 的权益为准
            for (EntitlementCloudInfo cloudInfo : entitlementCloudInfo) {
                if (cloudInfo.getEntitlementType() == 6) {
                    return cloudInfo.isClick();
                }
            }
        }
        return false;
    }

    /**
     * Marks pay-later as chosen on the flag and on both check boxes, then asks the activity to
     * recompute; onCreditToggled uses it when a type-6 entitlement has been clicked.
     */
    private void selectCreditPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.creditSelected = true;
        this.creditCheckBox.setChecked(true);
        this.bottomCreditCheckBox.setChecked(true);
        this.activity.changeWithCustomerAction(false);
    }

    /**
     * Decides how to drop an instalment choice when pay-later is turned on. With no
     * additionFunction, or when it reports a blocking credit selection, the user is asked through
     * showHuabeiConfirmDialog; otherwise resetHuabeiSelection runs at once.
     */
    private void applyHuabeiSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9245, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.activity.additionFunction != null) {
            if (!this.activity.additionFunction.hasBlockingCreditSelection()) {
                this.resetHuabeiSelection();
            } else {
                this.showHuabeiConfirmDialog();
            }
        } else {
            this.showHuabeiConfirmDialog();
        }
    }

    private void showHuabeiConfirmDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads activity.huabeiInstalmentInfo without a null check; onCreditToggled only reaches
        // here after checking that it is set.
        String content = this.activity.getResources().getString(this.activity.huabeiInstalmentInfo.isInterestFree ? R.string.ih_hotel_huabei_free_text : R.string.ih_hotel_huabei_pay_text);
        // For a non-interest-free instalment with a clicked type-6 entitlement, a fixed message
        // replaces the resource text.
        if (!this.activity.huabeiInstalmentInfo.isInterestFree) {
            if (this.hasEntitlementClicked()) {
                content = "购买该商品将不能使用分期支付服务、里程抵扣房费，是否确认购买？";
            }
        }
        DialogUtils.showCancelableDialogWithButtonText(this.activity, "", content, "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(int index) {
                if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9276, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Index -1 backs out of pay-later and switches to instalment mode; any other index
                // keeps pay-later and clears the instalment choice through resetHuabeiSelection.
                if (index == -1) {
                    CreditPayCardFunction.this.creditSelected = false;
                    // The flag keeps onCreditToggled from wiping isHuabeiInterestSelect and
                    // huabeiInstalmentInfo while the box is unchecked, so they survive into
                    // selectInstalmentMode; it is lowered before the bottom box changes, so that
                    // box's listener runs normally.
                    CreditPayCardFunction.this.ignoreCheckChange = true;
                    CreditPayCardFunction.this.creditCheckBox.setChecked(false);
                    CreditPayCardFunction.this.ignoreCheckChange = false;
                    CreditPayCardFunction.this.bottomCreditCheckBox.setChecked(false);
                    CreditPayCardFunction.this.activity.changeWithCustomerAction(false);
                    CreditPayCardFunction.this.selectInstalmentMode();
                } else {
                    CreditPayCardFunction.this.resetHuabeiSelection();
                }
            }
        });
    }

    /**
     * Clears every instalment entry's selected flag, writes the list back to mHotelOrderActivity
     * and drops the activity's instalment fields, while keeping pay-later selected.
     */
    private void resetHuabeiSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<HuabeiInstalmentInfo> instalmentInfos = this.activity.mHotelOrderActivity.getInstalmentInfos();
        Iterator<HuabeiInstalmentInfo> iterator = instalmentInfos.iterator();

        while (iterator.hasNext()) {
            HuabeiInstalmentInfo info = iterator.next();
            info.selected = false;
        }

        this.activity.mHotelOrderActivity.setAliPayInstalmentList(instalmentInfos);
        this.activity.isHuabeiInterestSelect = false;
        this.activity.huabeiInstalmentInfo = null;
        // Unchecking these boxes, if they were checked, fires their listeners with false: the
        // online box is re-enabled, and the alipay path ends in applyAlipayCheck(false).
        this.onlinePayCheckBox.setChecked(false);
        this.alipayCheckBox.setChecked(false);
        // Set after the boxes are unchecked, so the alipay listener above still saw the previous
        // creditSelected value.
        this.creditSelected = true;
        this.activity.additionFunction.resetCreditAdditions();
        this.activity.changeWithCustomerAction(false);
        // Additions are reset before the customer-action recompute and the price recalculation, so
        // both see the cleared state.
        this.activity.priceFunction.refreshPriceAndRecalc();
    }

    /**
     * Defers refreshBottomCreditVisibility by 200 ms through a Handler bound to the calling
     * thread's Looper; updateCreditInfo and refreshCreditView both end with it.
     */
    private void postRefreshVisibility(boolean delay) {
        if (PatchProxy.proxy(new Object[]{new Byte(delay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9255, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        new Handler().postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9277, new Class[0], Void.TYPE).isSupported) {
                    CreditPayCardFunction.this.refreshBottomCreditVisibility();
                }
            }
        }, 200L);
    }

    /**
     * Opens the pay-later explanation dialog with creditHotelInfo.content; does nothing until
     * updateCreditInfo has supplied a response with creditHotelInfo.
     */
    private void showCreditDialog(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9235, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (this.promotionResp != null && this.promotionResp.creditHotelInfo != null) {
                (new XinyongzhuDialog(v.getContext(), this.promotionResp.creditHotelInfo.content)).show();
            }

        }
    }

    /**
     * Forwards bottom-bar visibility to the registered listener, if any.
     */
    private void notifyTipVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9257, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.bottomTipListener != null) {
            this.bottomTipListener.OnBottomPayTipVisibleChangListener(visible);
        }
    }

    /**
     * Sends the pay-module show event at most once per hotelOrderDataManager, guarded by
     * payTypeTracked.
     */
    private void trackPayType(String selectDes) {
        if (!PatchProxy.proxy(new Object[]{selectDes}, this, changeQuickRedirect, false, 9250, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!this.activity.hotelOrderDataManager.payTypeTracked) {
                // Builds a slash-joined label of the offered modes; for example, a prepay room
                // that is a credit product and has instalment options gives 在线支付/先住后付/分期支付, and
                // selectDes carries the current title from refreshPayState.
                StringBuilder sBuilder = new StringBuilder();
                if (this.activity.getHotelOrderSumitParam().RoomInfo.isPrepayRoom()) {
                    sBuilder.append("在线支付");
                } else {
                    sBuilder.append("到店支付");
                }

                if (this.activity.isCreditPayProduct) {
                    sBuilder.append("/先住后付");
                }

                if (this.hasInstalmentOptions()) {
                    sBuilder.append("/分期支付");
                }

                this.activity.hotelOrderDataManager.payTypeTracked = true;
                HotelOrderNewPayTrackTool.trackPayModuleShow(this.activity, sBuilder.toString(), selectDes);
            }
        }
    }

    /**
     * Strips everything that conflicts with instalments: the coupon flag, credit additions, the
     * seacon price option, the sale coupon box, saved additions and any upgrade selection, then
     * recalculates the price with false.
     */
    private void clearAdditionAndUpgrade() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.isCouponChecked = false;
        if (this.activity.additionFunction != null) {
            this.activity.additionFunction.resetCreditAdditions();
            this.activity.additionFunction.priceModelInfo.setCheckSeacon(false);
            if (this.activity.additionFunction.saleCouponCheck != null) {
                this.activity.additionFunction.saleCouponCheck.setChecked(false);
            }

            // Sale coupons are reloaded only when a saved-addition list exists; it is cleared
            // first.
            if (this.activity.getSaveAddition() != null) {
                this.activity.getSaveAddition().clear();
                this.activity.additionFunction.reloadSaleCoupons();
            }
        }

        if (this.activity.upgradeRecommendFunction != null) {
            // suppressChange brackets the programmatic upgrade unchecks below and is lowered again
            // at the end, including when no upgrade was selected.
            this.activity.upgradeRecommendFunction.suppressChange = true;
            if (this.activity.upgradeRecommendFunction.sameOneCheckBox != null) {
                this.activity.upgradeRecommendFunction.sameOneCheckBox.setChecked(false);
            }

            // sameOneCheckBox is unchecked in every case, but the upgrade flag, recommend box and
            // adapter are reset only when an upgrade is selected.
            if (this.activity.upgradeRecommendFunction.isUpgradeSelected()) {
                this.activity.upgradeRecommendFunction.applySameOneSelection(false);
                this.activity.upgradeRecommendFunction.setUpgradeSelected(false);
                if (this.activity.upgradeRecommendFunction.recommendCheckBox != null) {
                    this.activity.upgradeRecommendFunction.recommendCheckBox.setChecked(false);
                }

                if (this.activity.upgradeRecommendFunction.sameMoreAdapter != null) {
                    // -1 is the no-selection value, matching the getSelection() != -1 tests in
                    // onAlipayCheckChanged.
                    this.activity.upgradeRecommendFunction.sameMoreAdapter.setSelection(-1);
                    this.activity.upgradeRecommendFunction.sameMoreAdapter.notifyDataSetChanged();
                }
            }

            this.activity.upgradeRecommendFunction.suppressChange = false;
        }

        this.activity.priceFunction.refreshPriceAndRecalc(false);
    }

    /**
     * Applies an instalment check only in the new pay module: it shows or hides the instalment
     * area on mHotelOrderActivity and enters instalment mode when checked.
     */
    private void applyAlipayCheck(boolean isCheck) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isCheck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9236, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (this.isNewPayModule) {
                this.activity.mHotelOrderActivity.setAlipayVisible(isCheck);
                if (isCheck) {
                    this.selectInstalmentMode();
                }

                // Disables the box while it is checked, so a tap cannot uncheck it; it is released
                // when setPayModeIndex(0) or setPayModeIndex(1) unchecks it and the listener calls
                // back here with false.
                this.alipayCheckBox.setEnabled(!isCheck);
            }
        }
    }

    /**
     * Switches the selector to instalment mode (index 2), then lets mHotelOrderActivity pick its
     * default instalment.
     */
    public void selectInstalmentMode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9239, new Class[0], Void.TYPE).isSupported) {
            this.setPayModeIndex(2);
            this.activity.mHotelOrderActivity.selectDefaultInstalment();
        }
    }

    /**
     * True only for a multi-room order whose onlyOneRoomForCredit equals 1; for example, 2 rooms
     * with flag 1 gives true, while 1 room gives false whatever the flag.
     */
    public boolean isSingleRoomCredit() {
        return this.activity.m_roomCount > 1 && this.activity.onlyOneRoomForCredit == 1;
    }

    /**
     * Core reaction to creditCheckBox changes, reached through onCreditCheckChanged.
     */
    public void onCreditToggled(boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9237, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When checked, the first matching case wins: a blocking addition shows the conflict
        // dialog, a selected instalment goes through applyHuabeiSelection, buy-ten-get-one asks
        // for confirmation, a clicked type-6 entitlement runs selectCreditPay, and otherwise the
        // activity simply recomputes.
        if (isChecked) {
            this.creditSelected = isChecked;
            // Computed before the branches, but only the last-but-one branch uses it.
            boolean needDialog = this.hasEntitlementClicked();
            if (this.activity.additionFunction != null) {
                if (this.activity.additionFunction.hasBlockingCreditSelection()) {
                    InsuranceAndCreditCardMe.showConflictDialog(this, this.activity.additionFunction.buildCreditPayNames());
                } else if (this.activity.isHuabeiInterestSelect && this.activity.huabeiInstalmentInfo != null) {
                    this.applyHuabeiSelection();
                } else if (this.activity.isBuyTenGetOneSelect) {
                    this.showBuyTenGetOneDialog();
                } else if (needDialog) {
                    this.selectCreditPay();
                } else {
                    this.activity.changeWithCustomerAction(false);
                }
            } else {
                // Without additionFunction, no conflict checks run and only the recompute happens.
                this.activity.changeWithCustomerAction(false);
            }
        } else if (!this.ignoreCheckChange) {
            this.creditSelected = false;
            this.activity.isHuabeiInterestSelect = false;
            this.activity.huabeiInstalmentInfo = null;
            this.activity.changeWithCustomerAction(false);
        }
    }

    /**
     * Finds the first selected instalment in uniqueResp, makes it the activity's chosen instalment
     * and returns true; returns false, and leaves the activity fields untouched, when there is no
     * response, no list, an empty list or no selected entry.
     */
    private boolean selectHuabeiFromUniqueResp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9251, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            if (this.activity.uniqueResp != null && this.activity.uniqueResp.instalmentInfos != null && this.activity.uniqueResp.instalmentInfos.size() > 0) {
                Iterator<HuabeiInstalmentInfo> iterator = this.activity.uniqueResp.instalmentInfos.iterator();

                while (iterator.hasNext()) {
                    HuabeiInstalmentInfo item = iterator.next();
                    if (item.selected) {
                        this.activity.isHuabeiInterestSelect = true;
                        this.activity.huabeiInstalmentInfo = item;
                        return true;
                    }
                }

                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Second callback of the buy-ten-get-one prompt: it undoes the pay-later check.
     * ignoreCheckChange is held only while creditCheckBox is unchecked, so that listener chain
     * keeps any instalment fields.
     */
    private void resetCreditSelectionOnDismiss(DialogWrapper dialog) {
        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 9266, new Class[]{DialogWrapper.class}, Void.TYPE).isSupported) {
            this.creditSelected = false;
            this.ignoreCheckChange = true;
            this.creditCheckBox.setChecked(false);
            this.ignoreCheckChange = false;
            this.bottomCreditCheckBox.setChecked(false);
            this.activity.changeWithCustomerAction(false);
        }
    }

    /**
     * Same lookup as selectHuabeiFromUniqueResp but without a result; it writes the activity
     * fields only when a selected entry exists.
     */
    private void syncSelectedHuabeiInstalment() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9252, new Class[0], Void.TYPE).isSupported) {
            if (this.activity.uniqueResp != null && this.activity.uniqueResp.instalmentInfos != null && this.activity.uniqueResp.instalmentInfos.size() > 0) {
                Iterator<HuabeiInstalmentInfo> iterator = this.activity.uniqueResp.instalmentInfos.iterator();

                while (iterator.hasNext()) {
                    HuabeiInstalmentInfo item = iterator.next();
                    if (item.selected) {
                        this.activity.isHuabeiInterestSelect = true;
                        this.activity.huabeiInstalmentInfo = item;
                        break;
                    }
                }

            }
        }
    }

    /**
     * Asks before pay-later replaces the buy-ten-get-one option. Confirming clears instalments,
     * selects pay-later, drops the buy-ten-get-one fee and refreshes prices; the other callback
     * reverts the check.
     */
    private void showBuyTenGetOneDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9244, new Class[0], Void.TYPE).isSupported) {
            HotelDialogContainer.INSTANCE.showNoContentPrompt(this.activity, "勾选该权益将不能使用企业权益，是否确认勾选？", "确定", "取消", new OnPositiveButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onPositiveClick(@NonNull DialogWrapper dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 9275, new Class[]{DialogWrapper.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Entries are cleared in place on the list returned by getInstalmentInfos.
                    List<HuabeiInstalmentInfo> huabeiInstalmentInfos = CreditPayCardFunction.this.activity.mHotelOrderActivity.getInstalmentInfos();
                    Iterator<HuabeiInstalmentInfo> iterator = huabeiInstalmentInfos.iterator();

                    while (iterator.hasNext()) {
                        HuabeiInstalmentInfo item = iterator.next();
                        item.selected = false;
                    }

                    CreditPayCardFunction.this.activity.isHuabeiInterestSelect = false;
                    CreditPayCardFunction.this.activity.huabeiInstalmentInfo = null;
                    CreditPayCardFunction.this.activity.resetAliPayBoxStatus();
                    CreditPayCardFunction.this.creditSelected = true;
                    CreditPayCardFunction.this.creditCheckBox.setChecked(true);
                    CreditPayCardFunction.this.bottomCreditCheckBox.setChecked(true);
                    // refreshPayState runs after both boxes are checked, so it sees creditSelected
                    // true and moves the selector to mode 1.
                    CreditPayCardFunction.this.refreshPayState();
                    CreditPayCardFunction.this.activity.additionFunction.resetCreditAdditions();
                    CreditPayCardFunction.this.activity.changeWithCustomerAction(false);
                    // The buy-ten-get-one flag and its fee entry are cleared before the two price
                    // refreshes, so the refreshed totals leave out that fee.
                    CreditPayCardFunction.this.activity.isBuyTenGetOneSelect = false;
                    HotelOrderFee feeInfo = CreditPayCardFunction.this.activity.priceFunction.buyTenGetOneFee;
                    if (feeInfo != null) {
                        feeInfo.setSelected(false);
                    }

                    CreditPayCardFunction.this.activity.refreshPrice();
                    CreditPayCardFunction.this.activity.priceFunction.refreshPriceAndRecalc();
                }
            }, (dialog) -> {
                this.resetCreditSelectionOnDismiss(dialog);
            });
        }
    }

    /**
     * Sets the text under the bottom pay-later bar.
     */
    public void setScoreDes(String scoreDes) {
        if (!PatchProxy.proxy(new Object[]{scoreDes}, this, changeQuickRedirect, false, 9260, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.bottomScoreDesTv.setText(scoreDes);
        }
    }

    /**
     * Sets bottom-bar visibility directly, without notifying bottomTipListener.
     */
    public void setBottomCreditVisibility(int visibility) {
        if (!PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 9261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.bottomCreditLayout.setVisibility(visibility);
        }
    }

    /**
     * Looks up the old pay-later card by id each time rather than using creditLayout, which in the
     * new module points at a different view.
     */
    public void setXinyongzhuLayoutVisibility(int visibility) {
        if (!PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 9262, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.activity.findViewById(R.id.orderfillin_xinyongzhu_layout).setVisibility(visibility);
        }
    }

    /**
     * Re-applies pay-later eligibility to the existing response without touching the default
     * selection: the card is shown, and the check box is enabled or disabled by isCreditPay and
     * the order total against maxAmount.
     */
    @SuppressLint("SetTextI18n")
    public void refreshCreditView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9258, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Needs both a response and a credit-pay product; otherwise the else branch hides the card
        // and clears the selection.
        if (promotionResp != null && activity.isCreditPayProduct) {
            creditLayout.setVisibility(View.VISIBLE);
            String scoreVal = "微信支付分|600分以上可享";
            if (promotionResp.creditHotelInfo != null) {
                // The score line is set only when minWxCreditScore is non-empty; the new module
                // keeps the fixed default text instead of the server score.
                if (!TextUtils.isEmpty(promotionResp.creditHotelInfo.minWxCreditScore)) {
                    if (!isNewPayModule) {
                        scoreVal = promotionResp.creditHotelInfo.minWxCreditScore + "分及以上优享";
                    }
                    creditScoreTv.setText(scoreVal);
                }
            }
            Drawable disabledDrawable = activity.getDrawable(activity.isTHotelOrder ? R.drawable.ih_new_hotel_disable_select : R.drawable.ih_checkbox_circle_disable);
            Drawable enableDrawable = activity.getDrawable(activity.isTHotelOrder ? R.drawable.ih_new_checkbox_bg : R.drawable.ih_hotel_checkbox_circle_bg);
            // Resets to the enabled drawable first, because only the ineligible branches below put
            // back the disabled one.
            creditCheckBox.setCompoundDrawablesWithIntrinsicBounds(enableDrawable, null, null, null);
            if (activity.isCreditPay) {
                // Example: with maxAmount 2000 and a total of 2500, the message names 2000 and
                // pay-later is turned off; the new module greys the box, while the old one hides
                // it.
                if (promotionResp.creditHotelInfo != null && activity.getTotalPrice() > promotionResp.creditHotelInfo.maxAmount) {
                    String errorMsg = "抱歉,由于该订单金额超过" + promotionResp.creditHotelInfo.maxAmount + "元,暂无法享受先住后付服务";
                    creditDesTv.setText(errorMsg);
                    agreementLayout.setVisibility(View.GONE);
                    creditCheckBox.setChecked(false);
                    if (isNewPayModule) {
                        creditCheckBox.setEnabled(false);
                        creditSelected = false;
                        creditScoreTv.setText(errorMsg);
                        creditCheckBox.setCompoundDrawablesWithIntrinsicBounds(disabledDrawable, null, null, null);
                        bottomCreditCheckBox.setEnabled(false);
                    } else {
                        creditCheckBox.setVisibility(View.INVISIBLE);
                        creditSelected = false;
                        bottomCreditCheckBox.setChecked(false);
                    }
                    bottomCreditLayout.setVisibility(View.GONE);
                } else {
                    creditDesTv.setText("提交订单后授权微信支付分,先入住,离店后微信自动扣款");
                    if (isNewPayModule) {
                        // In the new module, the score line shows the deduction description while
                        // pay-later is selected and the score text otherwise.
                        creditScoreTv.setText(creditSelected ? "提交订单后授权微信支付分,先入住,离店后微信自动扣款" : scoreVal);
                    }
                    agreementLayout.setVisibility(View.VISIBLE);
                    creditCheckBox.setVisibility(View.VISIBLE);
                }
            } else {
                // Failed credit evaluation: pay-later is turned off and, in the new module, both
                // boxes and the bottom bar stop responding.
                creditDesTv.setText("由于信用评估未达标,您暂时无法使用先住后付服务,需在线支付费用");
                if (isNewPayModule) {
                    creditSelected = false;
                    creditCheckBox.setEnabled(false);
                    bottomCreditCheckBox.setEnabled(false);
                    bottomCreditLayout.setClickable(false);
                    creditScoreTv.setText("由于信用评估未达标,您暂时无法使用先住后付服务,需在线支付费用");
                    creditCheckBox.setCompoundDrawablesWithIntrinsicBounds(disabledDrawable, null, null, null);
                } else {
                    creditCheckBox.setVisibility(View.INVISIBLE);
                    agreementLayout.setVisibility(View.GONE);
                    creditSelected = false;
                    bottomCreditCheckBox.setChecked(false);
                }
                bottomCreditLayout.setVisibility(View.GONE);
            }
        } else {
            creditLayout.setVisibility(View.GONE);
            creditCheckBox.setChecked(false);
            creditSelected = false;
            bottomCreditCheckBox.setChecked(false);
            bottomCreditLayout.setVisibility(View.GONE);
        }
        // The new module keeps the card visible even when the branch above hid it, since the card
        // also holds the online and instalment options.
        if (isNewPayModule) {
            creditLayout.setVisibility(View.VISIBLE);
        }
        // The bottom bar is re-evaluated 200 ms later, after the visibility changes above.
        postRefreshVisibility(false);
    }

    /**
     * Hiding the pay-later row first clears the selection, so no hidden choice stays active.
     */
    public void setCreditPayVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 9263, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visibility == View.GONE) {
            resetCreditUi();
        }
        this.creditPayLayout.setVisibility(visibility);
    }

    /**
     * Decides whether the floating bottom bar shows, based on whether the pay-later card is on
     * screen; it does nothing unless there is a response, the product is credit-pay and the card
     * is visible.
     */
    public void refreshBottomCreditVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.promotionResp != null && activity.isCreditPayProduct && creditLayout.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            creditLayout.getLocationInWindow(location);
            Rect rect = new Rect(creditLayout.getLeft(), creditLayout.getTop(), creditLayout.getRight(), creditLayout.getBottom());
            // getLocalVisibleRect returns true when any part of the card is visible, and
            // overwrites rect with that visible part.
            if (creditLayout.getLocalVisibleRect(rect)) {
                bottomCreditLayout.setVisibility(View.GONE);
                // Even with the card visible, the new module shows the bar when the order is
                // eligible (isCreditPay, total within maxAmount), the collapsed openLayout is
                // showing and the order is not a free room.
                if (promotionResp != null && activity.isCreditPay && (promotionResp.creditHotelInfo != null) && activity.getTotalPrice() <= promotionResp.creditHotelInfo.maxAmount && isNewPayModule && openLayout.getVisibility() == View.VISIBLE && !activity.isFreeRoom()) {
                    bottomCreditLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (promotionResp != null && activity.isCreditPay && (promotionResp.creditHotelInfo != null)) {
                    // Card off screen: an over-limit order unchecks and hides the bar; booking-bar
                    // tips or a free room hide it; otherwise the new module shows it while
                    // openLayout is visible, and the old module leaves it as it was.
                    if (activity.getTotalPrice() > promotionResp.creditHotelInfo.maxAmount) {
                        bottomCreditCheckBox.setChecked(false);
                        bottomCreditLayout.setVisibility(View.GONE);
                    } else {
                        if (hasBookingBarTips() || activity.isFreeRoom()) {
                            bottomCreditLayout.setVisibility(View.GONE);
                        } else {
                            if (isNewPayModule && openLayout.getVisibility() == View.VISIBLE && !activity.isFreeRoom()) {
                                bottomCreditLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    bottomCreditLayout.setVisibility(View.GONE);
                }
            }
            // Reports the resulting visibility every time this check gets past the opening guard.
            notifyTipVisible(bottomCreditLayout.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * True when the rate plan carries a non-empty bookingBarTips description; any null along the
     * submit-params chain gives false.
     */
    private boolean hasBookingBarTips() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9254, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            String bookingBarTips = "";
            if (activity.mSubmitParams != null && activity.mSubmitParams.RoomInfo != null && activity.mSubmitParams.RoomInfo.getRatePlanInfo() != null && activity.mSubmitParams.RoomInfo.getRatePlanInfo().getBookingBarTips() != null) {
                bookingBarTips = activity.mSubmitParams.RoomInfo.getRatePlanInfo().getBookingBarTips().getDesc();
            }
            return (!TextUtils.isEmpty(bookingBarTips));
        }
    }

    /**
     * Re-derives the selected mode and the title from state: first re-enable all credit controls,
     * then in the new module pick pay-later, a selected instalment or online/at-store payment, in
     * that order.
     */
    public void refreshPayState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9249, new Class[0], Void.TYPE).isSupported) {
            String payTitle;
            String onlinePayTitle;
            creditCheckBox.setEnabled(true);
            bottomCreditLayout.setEnabled(true);
            bottomCreditCheckBox.setEnabled(true);
            if (this.isNewPayModule) {
                // The guarantee tips show only while pay-later is selected; setPayModeIndex
                // repeats this rule after every switch.
                this.guaranteeTipsTv.setVisibility(this.creditSelected ? View.VISIBLE : View.GONE);
                if (this.creditSelected) {
                    // Mode 1 disables creditCheckBox again right after the re-enable above, so a
                    // selected pay-later box cannot be tapped off.
                    setPayModeIndex(1);
                    payTitle = "先住后付";
                } else {
                    // With pay-later off, a selected instalment in uniqueResp wins over plain
                    // online payment and, as a side effect, sets the activity's instalment fields.
                    if (!selectHuabeiFromUniqueResp()) {
                        payTitle = activity.getHotelOrderSumitParam().RoomInfo.isPrepayRoom() ? "在线支付房费" : "到店支付房费";
                        setPayModeIndex(0);
                    } else {
                        payTitle = "花呗分期支付";
                        // The instalment label is shown only for T orders, the only orders for
                        // which initViews looks up huabeiDesTv.
                        if (this.activity.isTHotelOrder && this.activity.uniqueResp != null && !TextUtils.isEmpty(this.activity.uniqueResp.getPaymentLabel())) {
                            huabeiDesTv.setVisibility(View.VISIBLE);
                            huabeiDesTv.setText(this.activity.uniqueResp.getPaymentLabel());
                        }
                        selectInstalmentMode();
                        syncSelectedHuabeiInstalment();
                    }
                }
                // Whatever mode is selected, the online row reads online when the room is prepaid
                // and at-store otherwise.
                if (this.activity.getHotelOrderSumitParam().RoomInfo.isPrepayRoom()) {
                    onlinePayTitle = "在线支付房费";
                } else {
                    onlinePayTitle = "到店支付房费";
                }
                onlinePayDesTv.setText(onlinePayTitle);
                // trackPayType sends only the first time, so later refreshes change the title but
                // not the tracked value.
                trackPayType(payTitle);
                payModuleTitleDesTv.setText(payTitle);
            }
        }
    }

    /**
     * Drops the instalment choice and falls back to pay-later if creditCheckBox is checked,
     * otherwise to online/at-store payment, then updates the title; it does nothing before
     * alipayCheckBox has been looked up.
     */
    public void cancelAlipaySelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (alipayCheckBox != null) {
            alipayCheckBox.setChecked(false);
            String payTitle;
            if (creditCheckBox.isChecked()) {
                setPayModeIndex(1);
                payTitle = "先住后付";
            } else {
                payTitle = activity.getHotelOrderSumitParam().RoomInfo.isPrepayRoom() ? "在线支付房费" : "到店支付房费";
                setPayModeIndex(0);
            }
            payModuleTitleDesTv.setText(payTitle);
        }
    }

    /**
     * Makes the three mode boxes act as one choice in the new module: 0 is online/at-store, 1 is
     * pay-later and 2 is instalments. Any other index only updates lastTrackTime and the tips
     * visibility.
     */
    public void setPayModeIndex(int index) {
        if (!PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 9241, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (this.isNewPayModule) {
                switch (index) {
                    case 0:
                        // If the online box was unchecked, checking it re-enters this method
                        // through onOnlinePayCheckChanged; the inner call sends the event and
                        // stamps lastTrackTime, so the outer call's throttle check fails and only
                        // one event goes out.
                        onlinePayCheckBox.setChecked(true);
                        alipayCheckBox.setChecked(false);
                        activity.isHuabeiInterestSelect = false;
                        activity.huabeiInstalmentInfo = null;
                        activity.refreshPrice();
                        // Unchecking a checked creditCheckBox fires onCreditCheckChanged, which
                        // (outside free-room orders) mirrors the bottom box, re-enables
                        // creditCheckBox and calls onCreditToggled(false).
                        creditCheckBox.setChecked(false);
                        creditSelected = false;
                        if (System.currentTimeMillis() - lastTrackTime > trackIntervalMs) {
                            HotelOrderNewPayTrackTool.trackPayModeClick(activity, "在线支付");
                        }
                        break;
                    case 1:
                        onlinePayCheckBox.setChecked(false);
                        alipayCheckBox.setChecked(false);
                        // Pay-later leaves the instalment fields alone and only disables
                        // creditCheckBox so it cannot be tapped off; the online and instalment
                        // cases uncheck it instead.
                        creditCheckBox.setEnabled(false);
                        creditSelected = true;
                        if (System.currentTimeMillis() - lastTrackTime > trackIntervalMs) {
                            HotelOrderNewPayTrackTool.trackPayModeClick(activity, "先住后付");
                        }
                        break;
                    case 2:
                        onlinePayCheckBox.setChecked(false);
                        alipayCheckBox.setChecked(true);
                        creditCheckBox.setChecked(false);
                        creditSelected = false;
                        if (System.currentTimeMillis() - lastTrackTime > trackIntervalMs) {
                            HotelOrderNewPayTrackTool.trackPayModeClick(activity, "分期支付");
                        }
                        break;
                }
                // Updated after the switch whatever happened inside it, so a fast series of calls
                // keeps suppressing events until a pause longer than 800 ms.
                lastTrackTime = System.currentTimeMillis();
                guaranteeTipsTv.setVisibility(creditSelected ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setAlipayContainerVisibility(int visibility) {
        if (!PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 9264, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // Hiding the instalment container forces online mode through the fields and boxes
            // directly, without setPayModeIndex, and records the hidden state on
            // hotelOrderDataManager.
            if (visibility == View.GONE) {
                onlinePayCheckBox.setChecked(true);
                alipayCheckBox.setChecked(false);
                activity.isHuabeiInterestSelect = false;
                activity.huabeiInstalmentInfo = null;
                creditCheckBox.setChecked(false);
                creditSelected = false;
                activity.hotelOrderDataManager.alipayHidden = true;
            } else {
                activity.hotelOrderDataManager.alipayHidden = false;
            }
            alipayContainerLayout.setVisibility(visibility);
        }
    }

    /**
     * Clears pay-later on the flag and both boxes; the box listeners still fire when a box was
     * checked.
     */
    public void resetCreditUi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        creditSelected = false;
        creditCheckBox.setChecked(false);
        bottomCreditCheckBox.setChecked(false);
    }

    /**
     * True when uniqueResp has a non-empty instalment list, selected or not; only trackPayType
     * uses it, for its label.
     */
    private boolean hasInstalmentOptions() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9253, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return activity.uniqueResp != null && activity.uniqueResp.instalmentInfos != null && activity.uniqueResp.instalmentInfos.size() > 0;
        }
    }

    /**
     * 处理 Flutter 页面返回的结果。
     *
     * @param data 返回数据
     * @param code 请求码
     */
    public void onFlutterResult(Intent data, int code) {
        if (!PatchProxy.proxy(new Object[]{data, new Integer(code)}, this, changeQuickRedirect, false, 9238, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Acts only on a result extra that contains "type"; a missing extra yields the default
            // "0", which does not, so nothing happens.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String result = bundle.getString("result", "0");
                    if (result.contains("type")) {
                        // Parsed with Gson into FlutterResult; only type "0" or "1" together with
                        // request code 48 changes state, and every other combination is ignored.
                        FlutterResult creditResult = (new Gson()).fromJson(result, FlutterResult.class);
                        if ("0".equals(creditResult.getType())) {
                            if (code == 48) {
                                // Type "0" means the pay-later authorisation was not completed:
                                // selection returns to online/at-store mode, the activity
                                // recomputes and a cancel event is sent.
                                creditSelected = false;
                                creditCheckBox.setChecked(false);
                                setPayModeIndex(0);
                                bottomCreditCheckBox.setChecked(false);
                                activity.changeWithCustomerAction(false);
                                HotelOrderNewPayTrackTool.trackCreditAuthCancel(activity, InsuranceAndCreditCardMe.getTrackInfo());
                            }
                        } else if ("1".equals(creditResult.getType())) {
                            if (code == 48) {
                                // Type "1" selects pay-later, clears credit additions that
                                // conflict with it, recomputes and sends a success event.
                                creditSelected = true;
                                setPayModeIndex(1);
                                activity.additionFunction.resetCreditAdditions();
                                activity.changeWithCustomerAction(false);
                                HotelOrderNewPayTrackTool.trackCreditAuthSuccess(activity, InsuranceAndCreditCardMe.getTrackInfo());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void initListeners() {
        // Binds the views found in initViews, so it must run after them; the title icon, title
        // text and pay-later icon all open the same explanation dialog.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9233, new Class[0], Void.TYPE).isSupported) {
            creditPayTitleIcon.setOnClickListener((v) -> showCreditDialog(v));
            creditPayTv.setOnClickListener((v) -> showCreditDialog(v));
            xianzhuhoufuIcon.setOnClickListener((v) -> showCreditDialog(v));
            guaranteeTipsTv.setOnClickListener((v) -> onProtocolClick(v));
            // The two pay-later boxes mirror each other through these listeners; CompoundButton
            // notifies only on a real state change, so the mirroring stops after one round trip.
            creditCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onCreditCheckChanged(buttonView, isChecked);
            });
            bottomCreditCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onBottomCreditCheckChanged(buttonView, isChecked);
            });
            onlinePayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onOnlinePayCheckChanged(buttonView, isChecked);
            });
            alipayCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onAlipayCheckChanged(buttonView, isChecked);
            });
            // The bottom bar's own click toggles its check box, and that box's change listener
            // does the rest.
            bottomCreditLayout.setOnClickListener((v) -> onBottomCreditClick(v));
            openLayout.setOnClickListener((v) -> onOpenLayoutClick(v));
        }
    }

    private void onProtocolClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9273, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Opens the protocol page only when the response carries a non-empty
            // protocolContentUrl.
            if ((promotionResp != null && promotionResp.creditHotelInfo != null) && promotionResp.creditHotelInfo.content != null) {
                if (!TextUtils.isEmpty(promotionResp.creditHotelInfo.content.protocolContentUrl)) {
                    HotelJumpUtils.jumpToUrl(activity, promotionResp.creditHotelInfo.content.protocolContentUrl);
                }
            }
        }
    }

    /**
     * Entry point for taps and programmatic changes on creditCheckBox.
     */
    private void onCreditCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9272, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // For a free-room redemption order it only shows a toast and returns: the bottom box, the
        // mode and the selection state are left untouched.
        if (activity.isCheckFreeRoom()) {
            ToastUtil.showTextWithGravity(activity, "兑换免房权益暂不支持先住后付服务", Gravity.CENTER, Toast.LENGTH_SHORT);
            return;
        } else {
            // Mirrors to the bottom box first; if that changes it, onBottomCreditCheckChanged sets
            // creditSelected and may call refreshPayState before the steps below run.
            bottomCreditCheckBox.setChecked(isChecked);
        }

        // Checking sends the pay-later event, switches to mode 1 and clears any instalment
        // selection on mHotelOrderActivity.
        if (isChecked) {
            HotelOrderTrackTools.trackPayLater(activity, activity.mSubmitParams);
            setPayModeIndex(1);
            activity.mHotelOrderActivity.clearInstalmentSelection();
        }

        if (isNewPayModule) {
            // Keeps a checked box disabled in the new module, so pay-later is left only by picking
            // another mode.
            creditCheckBox.setEnabled(!isChecked);
        }
        // onCreditToggled runs last, after the mode switch, and handles the conflict dialogs and
        // the recompute.
        onCreditToggled(isChecked);
    }

    private void onBottomCreditCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9271, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Mirrors to the main box; if that changes it, onCreditCheckChanged runs its full path,
        // including onCreditToggled.
        creditCheckBox.setChecked(isChecked);
        creditSelected = isChecked;
        // Turning pay-later on in the new module drops any instalment selection before the title
        // is re-derived.
        if (isChecked && isNewPayModule) {
            activity.mHotelOrderActivity.clearInstalmentSelection();
        }
        if (isNewPayModule) {
            refreshPayState(); // 联动逻辑
        }
    }

    private void onOnlinePayCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9270, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Checking online payment selects mode 0 and clears instalments; the box stays disabled
        // while checked so it cannot be tapped off.
        if (isChecked) {
            setPayModeIndex(0);
            activity.mHotelOrderActivity.clearInstalmentSelection();
        }
        onlinePayCheckBox.setEnabled(!isChecked);
    }

    /**
     * Handles the instalment box. If nothing conflicts (no additions, no upgrade, no pay-later),
     * it applies the change directly; otherwise checking it in the new module may clear the
     * conflicts, with or without asking.
     */
    private void onAlipayCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9269, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Counts as an addition: a blocking credit selection, the seacon price option or a
        // non-empty saved-addition list.
        boolean hasAddition = (activity.additionFunction != null && (activity.additionFunction.hasBlockingCreditSelection() || activity.additionFunction.priceModelInfo.isCheckSeacon())) || (activity.getSaveAddition() != null && activity.getSaveAddition().size() > 0);
        if (!hasAddition && activity.upgradeRecommendFunction != null) {
            // Any checked upgrade box or a selected upgrade adapter row also counts as an
            // addition.
            if ((activity.upgradeRecommendFunction.sameOneCheckBox != null && activity.upgradeRecommendFunction.sameOneCheckBox.isChecked()) || (activity.upgradeRecommendFunction.recommendCheckBox != null && activity.upgradeRecommendFunction.recommendCheckBox.isChecked()) || (activity.upgradeRecommendFunction.sameMoreAdapter != null && activity.upgradeRecommendFunction.sameMoreAdapter.getSelection() != -1)) {
                hasAddition = true;
            }
        }

        boolean hasUpgradeSelected = activity.upgradeRecommendFunction != null && activity.upgradeRecommendFunction.isUpgradeSelected();
        if (!hasAddition && !hasUpgradeSelected && !creditSelected) {
            applyAlipayCheck(isChecked);
            return;
        }

        // Unchecking, or checking outside the new module, skips every conflict step and goes to
        // applyAlipayCheck through the last else.
        if (isChecked && isNewPayModule) {
            List<HuabeiInstalmentInfo> instalmentInfos = activity.mHotelOrderActivity.getInstalmentInfos();
            // With no instalment entries there is nothing to confirm, so the check is applied
            // directly.
            if (instalmentInfos.size() > 0) {
                // Pay-later with no blocking addition, no seacon and no saved additions clears
                // everything and switches without a dialog.
                if (creditSelected && activity.additionFunction != null && !activity.additionFunction.hasBlockingCreditSelection() && !activity.additionFunction.priceModelInfo.isCheckSeacon() && (activity.getSaveAddition() == null || activity.getSaveAddition().size() <= 0)) {
                    clearAdditionAndUpgrade();
                    applyAlipayCheck(true);
                } else {
                    HotelOrderNewPayTrackTool.trackHuabeiSelect(activity);
                    // The first entry decides the dialog wording; the size check above guarantees
                    // it exists.
                    HuabeiInstalmentInfo huabeiInstalmentInfo = instalmentInfos.get(0);
                    boolean hasUpgradeChecked = false;
                    if (activity.upgradeRecommendFunction != null) {
                        if ((activity.upgradeRecommendFunction.sameOneCheckBox != null && activity.upgradeRecommendFunction.sameOneCheckBox.isChecked()) || (activity.upgradeRecommendFunction.recommendCheckBox != null && activity.upgradeRecommendFunction.recommendCheckBox.isChecked()) || (activity.upgradeRecommendFunction.sameMoreAdapter != null && activity.upgradeRecommendFunction.sameMoreAdapter.getSelection() != -1)) {
                            hasUpgradeChecked = true;
                        }
                    }
                    boolean hasUpgradeAfter = activity.upgradeRecommendFunction != null && activity.upgradeRecommendFunction.isUpgradeSelected();
                    // Upgrade selections are cleared without asking; the confirmation dialog is
                    // reached only when neither upgrade test holds.
                    if (hasUpgradeChecked || hasUpgradeAfter) {
                        clearAdditionAndUpgrade();
                        applyAlipayCheck(isChecked);
                    } else {
                        String content = activity.getResources().getString(huabeiInstalmentInfo.isInterestFree ? R.string.ih_hotel_huabei_use_free_text : R.string.ih_hotel_huabei_use_pay_text);
                        DialogUtils.showCancelableDialogWithButtonText(activity, "", content, "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @SuppressLint("NotifyDataSetChanged")
                            public void onClick(int position) {
                                if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9274, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                    // Position -1 keeps the additions and lets refreshPayState
                                    // re-derive the mode from creditSelected and uniqueResp; any
                                    // other position clears the additions and applies the check.
                                    if (position == -1) {
                                        CreditPayCardFunction.this.refreshPayState();
                                    } else {
                                        CreditPayCardFunction.this.clearAdditionAndUpgrade();
                                        CreditPayCardFunction.this.applyAlipayCheck(isChecked);
                                    }

                                }
                            }
                        });
                    }
                }
            } else {
                this.applyAlipayCheck(true);
            }
        } else {
            this.applyAlipayCheck(isChecked);
        }
    }

    private void onBottomCreditClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9268, new Class[]{View.class}, Void.TYPE).isSupported) {
            // isChecked is the state before the toggle, so the instalment selection is cleared
            // when this click turns pay-later off.
            boolean isChecked = bottomCreditCheckBox.isChecked();
            bottomCreditCheckBox.setChecked(!isChecked);
            if (isNewPayModule) {
                if(isChecked){
                    activity.mHotelOrderActivity.clearInstalmentSelection();
                }
                // Re-derives the title after onBottomCreditCheckChanged has already updated
                // creditSelected through the toggle above.
                refreshPayState();
            }
        }
    }

    private void onOpenLayoutClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9267, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Expands the pay module: content shown, collapsed entry hidden, and for T orders the
            // title colour changed.
            HotelOrderCommonTrackTool.trackPayModuleOpen(this.activity);
            this.contentLayout.setVisibility(View.VISIBLE);
            this.openLayout.setVisibility(View.GONE);
            if (this.activity.isTHotelOrder) {
                this.payModuleTitleTv.setTextColor(this.activity.getResources().getColor(R.color.ih_color_000000));
            }
        }
    }

    @Override
    public void initViews(boolean isReCreate) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isReCreate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9232, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Old-module ids are looked up first; the new-module branch below replaces the credit
            // box, card, score text and tips view with its own ids.
            this.creditLayout = this.activity.findViewById(R.id.orderfillin_xinyongzhu_layout);
            this.creditPayTitleIcon = (ImageView) this.activity.findViewById(R.id.credit_pay_title);
            this.xianzhuhoufuIcon = (ImageView) this.activity.findViewById(R.id.xianzhuhoufu_icon);
            this.bottomScoreDesTv = (TextView) this.activity.findViewById(R.id.bottom_score_des);
            this.bottomCreditLayout = (RelativeLayout) this.activity.findViewById(R.id.bottom_xinyongzhu_layout);
            this.bottomCreditCheckBox = (CheckBox) this.activity.findViewById(R.id.bottom_xinyongzhu_checkbox);
            this.creditCheckBox = (CheckBox) this.activity.findViewById(R.id.xinyongzhu_checkbox);
            // Copied once here and read by every later method; the branch below depends on it
            // being set first.
            this.isNewPayModule = this.activity.isNewPayModule;
            this.agreementLayout = this.activity.findViewById(R.id.xieyilayout);
            this.guaranteeTipsTv = (TextView) this.activity.findViewById(R.id.danbaoxieyi);//先住后付协议
            this.creditDesTv = (TextView) this.activity.findViewById(R.id.xinyongzhu_des);
            this.creditScoreTv = (TextView) this.activity.findViewById(R.id.xinyongzhu_score);
            this.onlinePayDesTv = (TextView) this.activity.findViewById(R.id.online_pay_des_tv);
            this.openLayout = this.activity.findViewById(R.id.open_cl);
            this.contentLayout = this.activity.findViewById(R.id.content_cl);
            this.payModuleTitleDesTv = this.activity.findViewById(R.id.pay_module_title_des_tv);
            this.onlinePayCheckBox = this.activity.findViewById(R.id.online_pay_check_box);
            this.alipayCheckBox = this.activity.findViewById(R.id.alipay_check_box);
            this.creditPayLayout = this.activity.findViewById(R.id.xinyongzhu_cl);
            this.creditPayTv = this.activity.findViewById(R.id.xinyongzhu_tv);
            this.alipayContainerLayout = this.activity.findViewById(R.id.alipay_container_cl);
            // payModuleTitleTv and huabeiDesTv exist only for T orders, so each use of them is
            // guarded by isTHotelOrder.
            if (this.activity.isTHotelOrder) {
                this.payModuleTitleTv = this.activity.findViewById(R.id.pay_module_title_tv);
                this.huabeiDesTv = activity.findViewById(R.id.pay_module_title_huabei_des_tv);
            }
            String scoreDes;
            if (this.isNewPayModule) {
                this.creditCheckBox = (CheckBox) this.activity.findViewById(R.id.xinyongzhu_check_box);
                this.creditLayout = this.activity.findViewById(R.id.hotel_fill_in_new_pay_module_ll);
                this.creditScoreTv = (TextView) this.activity.findViewById(R.id.xinyongzhu_des_tv);
                this.guaranteeTipsTv = (TextView) this.activity.findViewById(R.id.xinyongzhu_tips_tv);
                // The tips colour depends on isTHotelOrder; the HTML is turned into styled text by
                // Html.fromHtml.
                scoreDes = "<font color=" + (activity.isTHotelOrder ? "#80000000" : "#666666") +
                        ">需授权微信支付分，离店后3个工作日内安心扣款，选择即视为同意</font><font color=\"#5e7ea4\">《先住后付服务相关协议》</font>";
                this.guaranteeTipsTv.setText(Html.fromHtml(scoreDes));
            } else {
                scoreDes = "<font color=\"#888888\">选择即视为理解并同意</font><font color=\"#5e7ea4\">《先住后付服务相关协议》</font>";
            }
            this.guaranteeTipsTv.setText(Html.fromHtml(scoreDes));
            // Global orders never start with pay-later selected; other orders start from
            // creditSelectedDefault.
            if (!this.activity.isGlobal()) {
                this.creditSelected = this.creditSelectedDefault;
            } else {
                this.creditSelectedDefault = false;
                this.creditSelected = false;
            }

        }
    }

    /**
     * Hiding the new pay module clears pay-later first, so no hidden choice stays active.
     */
    public void setNewPayModuleVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 9265, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (visibility == View.GONE) {
            resetCreditUi();
        }
        activity.findViewById(R.id.hotel_fill_in_new_pay_module_ll).setVisibility(visibility);
    }

    /**
     * Stores the listener that notifyTipVisible calls; a later call replaces the earlier one.
     */
    public void setBottomTipListener(CreditPayCardFunction.OnBottomPayTipVisibleChangListener listener) {
        this.bottomTipListener = listener;
    }

    /**
     * Main entry when promotion data arrives: it stores the response, sets card and bar visibility
     * and eligibility, applies the default selection, then calls refreshPayState and schedules the
     * bottom-bar check.
     */
    public void updateCreditInfo(ProductPromotionInRoomNightResp info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 9248, new Class[]{ProductPromotionInRoomNightResp.class}, Void.TYPE).isSupported) {
            return;
        }

        this.promotionResp = info;
        // A multi-room order limited to one credit room never keeps pay-later selected by default.
        if (this.isSingleRoomCredit()) {
            this.creditSelectedDefault = false;
            this.creditSelected = false;
        }
        // In the new module the card is hidden only for a free-room order whose payment amount is
        // exactly 0.
        creditLayout.setVisibility((isNewPayModule && activity.isFreeRoom() && activity.getPaymentAmount() == 0d) ? View.GONE : View.VISIBLE);
        // The bottom bar starts visible: always in the new module, and in the old module only
        // while contentLayout is gone. The eligibility checks below and
        // refreshBottomCreditVisibility hide it again.
        if (!isNewPayModule) {
            if (contentLayout != null && contentLayout.getVisibility() == View.GONE) {
                bottomCreditLayout.setVisibility(View.VISIBLE);
            }
        } else {
            bottomCreditLayout.setVisibility(View.VISIBLE);
        }

        int state = 0;//1 表示订单金额超过先住后付上限，不能勾选先住后付
        if (promotionResp != null && activity.isCreditPayProduct) {
            if (info.creditHotelInfo != null) {
                // The score text uses the server minimum in the old module, and a fixed text in
                // the new one.
                if (!TextUtils.isEmpty(info.creditHotelInfo.minWxCreditScore)) {
                    String scoreWx = info.creditHotelInfo.minWxCreditScore + "分及以上优享";
                    if (isNewPayModule) {
                        scoreWx = "微信支付分 | 600分以上可享";
                    }
                    creditScoreTv.setText(scoreWx);
                }
                Drawable disabledDrawable = this.activity.getDrawable(activity.isTHotelOrder ? R.drawable.ih_new_hotel_disable_select : R.drawable.ih_checkbox_circle_disable);
                Drawable enableDrawable = this.activity.getDrawable(activity.isTHotelOrder ? R.drawable.ih_new_checkbox_bg : R.drawable.ih_hotel_checkbox_circle_bg);
                // The check box and bar are re-enabled and given the enabled drawable before
                // eligibility is checked, so a response that is eligible again undoes an earlier
                // disabled state.
                creditCheckBox.setCompoundDrawablesWithIntrinsicBounds(enableDrawable, null, null, null);
                creditCheckBox.setEnabled(true);
                bottomCreditLayout.setEnabled(true);
                bottomCreditCheckBox.setEnabled(true);
                if (activity.isCreditPay) {
                    // Example: with maxAmount 3000 and a total of 3200, state becomes 1, and the
                    // default-selection step below keeps pay-later off.
                    if (activity.getTotalPrice() > info.creditHotelInfo.maxAmount) {
                        state = 1;
                        String desc = "抱歉,由于该订单金额超过" + info.creditHotelInfo.maxAmount + "元,暂无法享受先住后付服务";
                        creditCheckBox.setChecked(false);
                        if (isNewPayModule) {
                            this.creditScoreTv.setText(desc);
                            creditCheckBox.setEnabled(false);
                            creditCheckBox.setCompoundDrawablesWithIntrinsicBounds(disabledDrawable, null, null, null);
                        } else {
                            creditCheckBox.setVisibility(View.INVISIBLE);
                        }
                        creditDesTv.setText(desc);
                        agreementLayout.setVisibility(View.GONE);
                        creditSelected = false;
                        bottomCreditCheckBox.setChecked(false);
                        bottomCreditLayout.setVisibility(View.GONE);
                    } else {
                        if (isNewPayModule) {
                            creditScoreTv.setText("提交订单后授权微信支付分,先入住,离店后微信自动扣款");
                        }
                        creditDesTv.setText("提交订单后授权微信支付分,先入住,离店后微信自动扣款");
                        agreementLayout.setVisibility(View.VISIBLE);
                        creditCheckBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Failed credit evaluation: pay-later is switched off, its boxes are disabled
                    // in the new module, and the bar is hidden.
                    creditDesTv.setText("由于信用评估未达标,您暂时无法使用先住后付服务,需在线支付费用");
                    creditCheckBox.setChecked(false);
                    if (isNewPayModule) {
                        creditScoreTv.setText("由于信用评估未达标,您暂时无法使用先住后付服务,需在线支付费用");
                        creditCheckBox.setEnabled(false);
                        bottomCreditCheckBox.setEnabled(false);
                        bottomCreditLayout.setVisibility(View.GONE);
                        creditCheckBox.setCompoundDrawablesWithIntrinsicBounds(disabledDrawable, null, null, null);
                    } else {
                        creditCheckBox.setVisibility(View.INVISIBLE);
                    }
                    agreementLayout.setVisibility(View.GONE);
                    creditSelected = false;
                    bottomCreditCheckBox.setChecked(false);
                    bottomCreditLayout.setVisibility(View.GONE);
                }
            }
            // The checked state is tracked only on the activity's first load, before the default
            // selection below is applied.
            if (activity.isFirstLoad()) {
                HotelOrderTrackTools.trackPayLaterChecked(activity, activity.mSubmitParams, creditCheckBox.isChecked());
            }
        } else {
            // Without a response or a credit-pay product, the card and bar are hidden and
            // pay-later is cleared.
            creditLayout.setVisibility(View.GONE);
            creditCheckBox.setChecked(false);
            creditSelected = false;
            bottomCreditCheckBox.setChecked(false);
            bottomCreditLayout.setVisibility(View.GONE);
        }
        // The new module re-applies card visibility, which the branch above may have hidden, and
        // shows the pay-later row only for credit-pay products.
        if (isNewPayModule) {
            creditLayout.setVisibility((isNewPayModule && activity.isFreeRoom() && activity.getPaymentAmount() == 0d) ? View.GONE : View.VISIBLE);
            creditPayLayout.setVisibility(activity.isCreditPayProduct ? View.VISIBLE : View.GONE);
        }
        //先住后付默认勾选逻辑
        if (!creditSelectedDefault && promotionResp != null && promotionResp.creditHotelInfo != null && activity.isCreditPayProduct) {
            // Server defaults apply only while creditSelectedDefault is false and creditHotelInfo
            // exists; an over-limit order is unchecked whether or not the default pass has run.
            if (state == 1) { // 订单金额超限时不能勾选
                creditCheckBox.setChecked(false);
                creditSelected = false;
                bottomCreditCheckBox.setChecked(false);
            } else {
                if (pendingDefaultSelect) {//满足条件时仅做一次默认
                    // A single-room-credit order is unchecked on that pass instead of taking
                    // activeDefault, and the pass is still used up.
                    if (isSingleRoomCredit()) {
                        creditCheckBox.setChecked(false);
                        creditSelected = false;
                        bottomCreditCheckBox.setChecked(false);
                    } else {
                        // With listeners attached, checking the box here runs onCreditCheckChanged
                        // as a tap would, including tracking, setPayModeIndex(1) and the conflict
                        // checks in onCreditToggled.
                        creditCheckBox.setChecked(promotionResp.creditHotelInfo.activeDefault);
                        creditSelected = promotionResp.creditHotelInfo.activeDefault;
                        bottomCreditCheckBox.setChecked(promotionResp.creditHotelInfo.activeDefault);
                    }
                    pendingDefaultSelect = false;
                }
            }
        } else {
            if (state == 1 && activity.isCreditPayProduct) { // 先住后付产品但订单金额超限，不能选
                creditSelected = false;
                creditCheckBox.setChecked(false);
                bottomCreditCheckBox.setChecked(false);
            } else if (activity.isCreditPayProduct) {//先住后付产品
                // Otherwise a credit-pay product falls back to creditSelectedDefault, and any
                // other product is unchecked.
                creditSelected = creditSelectedDefault;
                creditCheckBox.setChecked(creditSelectedDefault);
                bottomCreditCheckBox.setChecked(creditSelectedDefault);
            } else {
                creditSelected = false;
                creditCheckBox.setChecked(false);
                bottomCreditCheckBox.setChecked(false);
            }
        }

        // refreshPayState runs after the selection is settled, so the mode and title match it.
        refreshPayState();
        postRefreshVisibility(true);
        // Reports the bar's current visibility at once; the deferred check scheduled just above
        // may report again 200 ms later.
        notifyTipVisible(bottomCreditLayout != null && bottomCreditLayout.getVisibility() == View.VISIBLE);


    }

    /**
     * Callback for the bottom pay-later bar becoming visible or hidden, called from
     * notifyTipVisible.
     */
    public interface OnBottomPayTipVisibleChangListener {
        void OnBottomPayTipVisibleChangListener(boolean isVisible);
    }
}
