/*
 * Builds the pay page's list of pay ways and pays through the chosen row. setData stores the order
 * and pay info and calls reloadPayWayList. That method sends the pay list request without the
 * framework dialog and shows the activity's own loading state instead. On success, showPayWays
 * rebuilds every row from payTypeList and picks one. Selecting a row checks only that row, keeps
 * it in mSelectedView and pushes its amount to the activity. startPay later calls pay on that
 * row's PayWayData. initView must run before the list answer arrives, and setData before any
 * reload.
 */
package com.qualerel.android.module.pay.manager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.pay.BasePayPlatformActivity;
import com.qualerel.android.module.pay.entity.PayInfo;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.entity.reqBody.GetPayListReq;
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse;
import com.qualerel.android.module.pay.halfscreenpay.ktx.ActivityKtKt;
import com.qualerel.android.module.pay.manager.data.PayWayData;
import com.qualerel.android.module.pay.manager.data.PayWayDataFactory;
import com.qualerel.android.module.pay.manager.view.PayWayAliFenqiView;
import com.qualerel.android.module.pay.manager.view.PayWayBaiTiaoView;
import com.qualerel.android.module.pay.manager.view.PayWayBaseView;
import com.qualerel.android.module.pay.manager.view.PayWayBaseBankView;
import com.qualerel.android.module.pay.manager.view.PayWayElBankView;
import com.qualerel.android.module.pay.manager.view.PayWayNormalView;
import com.qualerel.android.module.pay.sp.PaymentSharedPrefsUtils;
import com.qualerel.android.module.pay.webservice.PaymentParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay list of the pay page: asks the back end which pay ways the order offers, shows one row
 * per pay way, keeps the chosen one and pays with it.
 */
public class PayWayManager {
    private final BasePayPlatformActivity mActivity;
    private LinearLayout mListView;
    private PaymentReq mPaymentReq;
    private PayInfo mPayInfo;
    /**
     * Rows in list order, rebuilt on each answer; select walks them to uncheck all but one.
     */
    private final List<PayWayBaseView> mItemViews = new ArrayList<>();
    /**
     * Null until a usable row is chosen and reset on each rebuild; startPay refuses to pay while
     * it is null.
     */
    private PayWayBaseView mSelectedView;

    public PayWayManager(BasePayPlatformActivity activity) {
        mActivity = activity;
    }

    public void initView(View container) {
        // The rows go into a vertical LinearLayout added to container, so container must be a
        // ViewGroup or the cast throws.
        mListView = new LinearLayout(mActivity);
        mListView.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) container).addView(mListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(PaymentReq paymentReq, PayInfo payInfo) {
        mPaymentReq = paymentReq;
        mPayInfo = payInfo;
        reloadPayWayList();
    }

    public void reloadPayWayList() {
        GetPayListReq req = new GetPayListReq();
        // Falls back to the cached member when the order carries none; an empty or null memberId
        // sends MemoryCache's id instead.
        req.memberId = TextUtils.isEmpty(mPaymentReq.memberId) ? MemoryCache.Instance.getMemberId() : mPaymentReq.memberId;
        req.mobile = mPaymentReq.mobile;
        req.orderId = mPaymentReq.orderId;
        req.orderSerialId = mPaymentReq.orderSerialId;
        req.batchOrderId = mPaymentReq.batchOrderId;
        req.projectTag = mPaymentReq.projectTag;
        req.totalAmount = mPaymentReq.totalAmount;
        req.payInfo = mPaymentReq.payInfo;
        req.goodsId = mPaymentReq.goodsId;
        req.orderMemberId = mPaymentReq.orderMemberId;
        req.extendOrderType = mPaymentReq.extendOrderType;
        // Sends an empty string rather than null when no card limit is known.
        req.cardLimit = mPayInfo == null || mPayInfo.cardLimit == null ? "" : mPayInfo.cardLimit;
        // The pay way stored under pay_last_pay_way, or null when none was ever stored.
        req.lastPayType = PaymentSharedPrefsUtils.getPaymentPrefs().getString("pay_last_pay_way", null);
        // Tells the back end whether Alipay is on the device.
        req.isAlipayInstall = ActivityKtKt.isAlipayInstalled(mActivity);
        // sendRequestWithNoDialog shows no request dialog, so loading is shown here and each
        // callback below must hide it.
        mActivity.showLoading();
        mActivity.sendRequestWithNoDialog(RequesterFactory.createWithResponseType(new WebService(PaymentParameter.GETPAYNOTICE), req, GetPayListResponse.class),
                new IRequestCallback() {
                    @Override
                    public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        mActivity.hideLoading();
                        GetPayListResponse resBody = (GetPayListResponse) jsonResponse.getPreParseResponseBody();
                        // A null body only hides the loading; the old rows stay and no message
                        // appears.
                        if (resBody != null) {
                            showPayWays(resBody);
                        }
                    }

                    @Override
                    public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        mActivity.hideLoading();
                        // A refused request keeps the old rows and selection and only shows the
                        // back end's text as a toast.
                        UiKit.showShortToast(jsonResponse.getRspDesc(), mActivity);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                        mActivity.hideLoading();
                        // Network or parse failures are handled like a refusal, with the error's
                        // description as the toast.
                        UiKit.showShortToast(errorInfo.getDesc(), mActivity);
                    }
                });
    }

    /**
     * One row per pay way shown ("display" not "0"); the back end's default, else the first usable
     * one, is chosen.
     */
    private void showPayWays(GetPayListResponse resBody) {
        // Clears the old rows and the selection first, so a reload never mixes rows from two
        // answers.
        mListView.removeAllViews();
        mItemViews.clear();
        mSelectedView = null;
        // payTypeList must not be null once the body is present; rows keep the server's order.
        for (PaymentInfo paymentInfo : resBody.payTypeList) {
            // Only "0" hides a way; null or any other value shows it.
            if ("0".equals(paymentInfo.display)) {
                continue;
            }
            PayWayData payWayData = PayWayDataFactory.createPayWayData(mActivity, resBody, mPayInfo, mPaymentReq, paymentInfo);
            // The row class depends on payMark alone, and an unknown mark gets the normal row.
            final PayWayBaseView itemView = createItemView(paymentInfo.payMark);
            itemView.setData(payWayData);
            if (itemView instanceof PayWayBaseBankView) {
                // A bank card way shows the member's bound cards.
                ((PayWayBaseBankView) itemView).requestBank(mPaymentReq, null, null);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on an unusable row do nothing, so a disabled way can never be chosen.
                    if (itemView.isUsable()) {
                        select(itemView);
                    }
                }
            });
            mItemViews.add(itemView);
            mListView.addView(itemView);
        }
        // Walks the usable rows in list order. The first one is kept as a fallback, and a row
        // whose payMark equals defaultCheckedPayType replaces it and ends the walk. For example,
        // with usable rows wx, ali and card and a default of ali, ali is picked. With a default
        // that is unknown or unusable, wx is picked.
        PayWayBaseView selected = null;
        for (PayWayBaseView itemView : mItemViews) {
            if (!itemView.isUsable()) {
                continue;
            }
            if (selected == null) {
                selected = itemView;
            }
            if (TextUtils.equals(resBody.defaultCheckedPayType, itemView.getPayWayData().getPaymentInfo().payMark)) {
                selected = itemView;
                break;
            }
        }
        // The content and the pay button are shown even when no row is usable.
        mActivity.showContent();
        mActivity.showButton();
        // With no usable row nothing is checked, and startPay will show its choose-a-way toast.
        if (selected != null) {
            select(selected);
        }
    }

    private PayWayBaseView createItemView(String payMark) {
        // Both baitiao marks share one row view.
        if ("baitiao".equals(payMark) || "elbaitiao".equals(payMark)) {
            return new PayWayBaiTiaoView(mActivity);
        }
        if ("elaliinstalmentpay".equals(payMark)) {
            return new PayWayAliFenqiView(mActivity);
        }
        if ("eljfcard".equals(payMark)) {
            return new PayWayElBankView(mActivity);
        }
        return new PayWayNormalView(mActivity);
    }

    private void select(PayWayBaseView itemView) {
        for (PayWayBaseView view : mItemViews) {
            // Unchecks every other row, so exactly one stays checked.
            view.setChecked(view == itemView);
        }
        mSelectedView = itemView;
        // The activity's amount follows the chosen row, so switching rows can change the price
        // shown.
        mActivity.setPayMoney(itemView.getPayAmount());
        // Tells the activity a way is active, after the amount is set.
        mActivity.onPaymentActived();
    }

    public void deliverPay() {
        // Same as startPay.
        startPay();
    }

    /**
     * Pays with the chosen pay way.
     */
    public void startPay() {
        if (mSelectedView == null) {
            // The toast asks the user to choose a pay way.
            UiKit.showShortToast("请选择支付方式", mActivity);
            return;
        }
        mSelectedView.getPayWayData().pay();
    }

    public PayWayData getSelectedPayWay() {
        // Null when no row is chosen.
        return mSelectedView == null ? null : mSelectedView.getPayWayData();
    }

    public String getCurrentPayWay() {
        // Empty string rather than null when no row is chosen.
        return mSelectedView == null ? "" : mSelectedView.getPayWayData().getPaymentInfo().payMark;
    }

    public void trackClick(String label) {
        // Joins the label to the order's project tag: label "pay" with tag "x" gives "pay_x", and
        // before setData the tag part is empty, giving "pay_".
        Track.getInstance(mActivity).trackActivity(mActivity, "a_1053", label + "_" + (mPaymentReq == null ? "" : mPaymentReq.projectTag));
    }

    public void updatePrice(String newPrice) {
        // Ignored before setData, since there is no order to update.
        if (mPaymentReq == null) {
            return;
        }
        // Writes into the PaymentReq object given to setData, so the caller's object changes too,
        // and the next reloadPayWayList sends the new total.
        mPaymentReq.totalAmount = newPrice;
        // Shows the new price at once, whatever the chosen row's amount was.
        mActivity.setPayMoney(newPrice);
    }

    /**
     * Nothing of the list changes while the page was away; a changed list is reloaded through
     * needRefresh.
     */
    public void onResume() {
    }
}
