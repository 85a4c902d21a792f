/*
 * Renders one electronic bank card payment option: a title row, an optional recommend icon, the
 * chosen bound card, and an exchange control that opens a card picker. requestBank fetches the
 * member's bound cards. On success with a non-empty list it hands them to handleData, which builds
 * the picker list and puts the first server card into both the view and the PayWayDataElBank
 * model. The exchange control appears only once the view is checked and a card list exists,
 * whichever of the two happens last. Most methods first consult PatchProxy and return early, with
 * its result where one is expected, when it reports isSupported.
 */
package com.qualerel.android.module.pay.manager.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.bankcardnew.webservice.BankCardParameter;
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody.BankCardBindListNewReqBody;
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BankCardBindListNewResBody;
import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.BindCardListItem;
import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.manager.data.PayWayData;
import com.qualerel.android.module.pay.manager.data.bank.PayWayDataElBank;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.string.StringConversionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 电子银行卡组件
 */
public class PayWayElBankView extends PayWayBaseBankView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shows mSelectedInfo and is rebound every time the selection changes or is restored.
     */
    private PayWayBankSubItemView mBankItemView;
    /**
     * Hidden by bindContentView and shown only while the view is checked and mBindBankList is
     * non-empty.
     */
    private View mExchangeView;
    private ImageView mRecommendView;
    private TextView mTitleView;
    /**
     * Created on the first exchange click and then reused; its list and selection are refreshed
     * before each show.
     */
    private ElBankCardPopupWindow mPopupWindow = null;  // 银行卡列表弹出窗口

    /**
     * Stays null until handleData gets a non-empty list; once set, element 0 is the placeholder
     * from createEmptyBankCard, followed by the server cards in server order.
     */
    private List<BindCardListItem> mBindBankList = null;
    /**
     * Set by handleData to a server card; the select callback restores the previous value when the
     * placeholder is picked.
     */
    private BindCardListItem mSelectedInfo = null;      // 当前选中的选项

    public PayWayElBankView(Context context) {
        this(context, null);
    }

    public PayWayElBankView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayWayElBankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Builds the add-a-new-card placeholder from the payment type's logo and name, flagged isNew
     * so handleData and the select callback can tell it apart from a bound card.
     */
    private BindCardListItem createEmptyBankCard() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26425, new Class[0], BindCardListItem.class);
        if (result.isSupported) {
            return (BindCardListItem) result.result;
        }
        PaymentInfo paymentInfo = mPayWayData.getPaymentInfo();
        BindCardListItem item = new BindCardListItem();
        item.setIcon(paymentInfo.payTypeLogoUrl);
        item.setBankName(paymentInfo.payTypeName);
        item.setNew(true);
        return item;
    }

    /**
     * A null or empty list is ignored, which leaves any earlier list and selection in place.
     * Example: server cards [A, B] give mBindBankList [placeholder, A, B] and select A.
     */
    private void handleData(List<BindCardListItem> bankList) {
        if (PatchProxy.proxy(new Object[]{bankList}, this, changeQuickRedirect, false, 26423, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ListUtils.isEmpty(bankList)) {
            return;
        }
        // 处理银行卡列表
        mBindBankList = new ArrayList<>();
        BindCardListItem item = createEmptyBankCard();
        mBindBankList.add(item);
        mBindBankList.addAll(bankList);

        // 提取默认选中的银行卡
        BindCardListItem info = pickupDefaultBankCard(bankList);
        mSelectedInfo = info;
        // 刷新UI
        if (mSelectedInfo != null && !mSelectedInfo.isNew()) {
            PayWayDataElBank payWayDataElBank = (PayWayDataElBank) mPayWayData;
            payWayDataElBank.setBankCardInfo(mSelectedInfo);
            mBankItemView.bindView(mSelectedInfo);
            if (isChecked()) {
                mExchangeView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Returns the first card, or null for a null or empty list, so the server's order decides the
     * default.
     */
    private BindCardListItem pickupDefaultBankCard(List<BindCardListItem> bindCardList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bindCardList}, this, changeQuickRedirect, false, 26424, new Class[]{List.class}, BindCardListItem.class);
        if (result.isSupported) {
            return (BindCardListItem) result.result;
        }
        if (ListUtils.isEmpty(bindCardList)) {
            return null;
        }
        return bindCardList.get(0);
    }

    /**
     * Fills the header from PaymentInfo: payHead as the title, payTypeNameColor parsed with
     * main_primary as the fallback, and the recommend icon only when iconUrl is non-empty.
     */
    @Override
    public void bindContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PaymentInfo paymentInfo = mPayWayData.getPaymentInfo();
        mTitleView.setText(paymentInfo.payHead);
        int color = StringConversionUtil.parseColor(paymentInfo.payTypeNameColor,
                getResources().getColor(R.color.main_primary));
        mTitleView.setTextColor(color);
        if (!TextUtils.isEmpty(paymentInfo.iconUrl)) {
            mRecommendView.setVisibility(VISIBLE);
            PayProvider.getInstance().loadImage(paymentInfo.iconUrl, mRecommendView);
        } else {
            mRecommendView.setVisibility(GONE);
        }
        // The click handler is installed once per bind; the popup and its select callback are
        // built on the first click and reused afterwards.
        mExchangeView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26426, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mPopupWindow == null) {
                mPopupWindow = new ElBankCardPopupWindow(getContext());
                mPopupWindow.setSelectCallback(item -> {
                    if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 26427, new Class[]{BindCardListItem.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 保存当前选中的item，用于还原数据使用
                    BindCardListItem lastItem = mSelectedInfo;
                    PayWayDataElBank payWayDataElBank = (PayWayDataElBank) mPayWayData;
                    payWayDataElBank.setBankCardInfo(item);
                    mSelectedInfo = item;
                    mBankItemView.bindView(mSelectedInfo);
                    // Picking the placeholder calls mPayWayData.pay() while the placeholder is the
                    // model's card, then puts back the previous card so the header keeps showing a
                    // bound card.
                    if (item.isNew()) {
                        mPayWayData.pay();
                        // 还原之前选中的银行卡信息
                        payWayDataElBank.setBankCardInfo(lastItem);
                        mSelectedInfo = lastItem;
                        mBankItemView.bindView(mSelectedInfo);
                    }
                });
            }
            // Refreshed on every open, so a list replaced by a later requestBank is shown.
            mPopupWindow.setBankCards(mBindBankList);
            mPopupWindow.setSelectedItem(mSelectedInfo);
            // Anchored to the title view, at the bottom and centred horizontally, with no offset.
            mPopupWindow.show(findViewById(R.id.tv_pay_item_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
        // Kept hidden here until setChecked or handleData finds a card list.
        mExchangeView.setVisibility(GONE);
    }

    @Override
    public void getCheckPriceChangeParam(HashMap<String, String> params) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.paylib_pay_way_item_bank;
    }

    /**
     * Returns the request's totalAmount as is, whichever card is selected.
     */
    @Override
    public String getPayAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26420, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mPayWayData.getPaymentReq().totalAmount;
    }

    /**
     * May be null until handleData has run with a non-empty list.
     */
    public BindCardListItem getSelectInfo() {
        return mSelectedInfo;
    }

    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The shared bank layout's discount rows are hidden because this option sets no discount
        // content.
        findViewById(R.id.item_bank_card_discount).setVisibility(GONE);
        findViewById(R.id.tv_pay_item_discount_activity).setVisibility(GONE);
        mTitleView = findViewById(R.id.tv_pay_item_title);
        mRecommendView = findViewById(R.id.iv_pay_item_recommend);
        mBankItemView = findViewById(R.id.cl_pay_item_bank_item);
        mExchangeView = findViewById(R.id.rl_pay_item_exchange);
    }

    /**
     * Queries the bound-card list with both member ids and sends it through the host activity
     * without a loading dialog; getContext() must be a BaseActionBarActivity or the cast throws
     * ClassCastException.
     */
    @Override
    public void requestBank(PaymentReq paymentReq, String checkPriceId, final IRequestCallback requestCallback) {
        if (PatchProxy.proxy(new Object[]{paymentReq, checkPriceId, requestCallback}, this, changeQuickRedirect, false, 26422, new Class[]{PaymentReq.class, String.class, IRequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // 发起查询银行卡信息
        BankCardBindListNewReqBody reqBody = new BankCardBindListNewReqBody();
        reqBody.setMemberId(paymentReq.memberId);
        reqBody.setMemberIdNew(PayProvider.getInstance().getMemberIdNew());
        Requester requester = RequesterFactory.createWithResponseType(
                new WebService(BankCardParameter.BIND_CARD_LIST_QUERY), reqBody, BankCardBindListNewResBody.class);
        ((BaseActionBarActivity) getContext()).sendRequestWithNoDialog(requester, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 26429, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors are only forwarded; the view keeps its current list and selection.
                if (requestCallback != null) {
                    requestCallback.onError(errorInfo, requestInfo);
                }
            }

            @Override
            public void onSuccess(JsonResponse json, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{json, requestInfo}, this, changeQuickRedirect, false, 26428, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The caller is notified before handleData runs, so it sees the response before
                // this view's list and selection change.
                if (requestCallback != null) {
                    requestCallback.onSuccess(json, requestInfo);
                }
                BankCardBindListNewResBody resBody = (BankCardBindListNewResBody) json.getPreParseResponseBody();
                // A null body or an empty card list leaves the view unchanged, and no
                // placeholder-only list is built.
                if (resBody != null) {
                    if (!ListUtils.isEmpty(resBody.getBindCardList())) {
                        handleData(resBody.getBindCardList());
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse json, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{json, requestInfo}, this, changeQuickRedirect, false, 26430, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (requestCallback != null) {
                    // Business errors are only forwarded, like onError, with no change to the
                    // view.
                    requestCallback.onBizError(json, requestInfo);
                }
            }
        });
    }

    /**
     * Checking shows the exchange control only when a card list exists; unchecking hides it in
     * every case.
     */
    @Override
    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26421, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setChecked(checked);
        if (checked) {
            if (!ListUtils.isEmpty(mBindBankList)) {
                mExchangeView.setVisibility(VISIBLE);
            }
        } else {
            mExchangeView.setVisibility(GONE);
        }
    }

    /**
     * Data of any other type is ignored without calling super, which keeps the PayWayDataElBank
     * casts in handleData and the select callback valid for data set here.
     */
    @Override
    public void setData(PayWayData payWayData) {
        if (PatchProxy.proxy(new Object[]{payWayData}, this, changeQuickRedirect, false, 26418, new Class[]{PayWayData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(payWayData instanceof PayWayDataElBank)) {
            return;
        }
        super.setData(payWayData);
    }
}
