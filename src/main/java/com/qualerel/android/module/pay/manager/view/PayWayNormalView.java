/*
 * Renders a plain payment option row from PaymentInfo: a coloured title, an optional subtitle, an
 * optional icon and, unless payMark is ttb, a discount label. initContentView must run before
 * bindContentView, because bindContentView reads mPayWayData and writes to the views that
 * initContentView looks up. The discount label becomes tappable only when a jump URL or detail
 * text is present. A tap opens the URL, or else a bottom dialog with the detail. Most methods
 * consult PatchProxy first and return early when it reports isSupported.
 */
package com.qualerel.android.module.pay.manager.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.android.module.pay.entity.PaymentInfo;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.widget.dialog.bottomdialog.BottomDragDialog;

public class PayWayNormalView extends PayWayBaseView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shows saleTitle; handleDiscountInfo decides its visibility, style and click behaviour.
     */
    private TextView mDiscountInfoView;
    /**
     * Shows the image from iconUrl and is dimmed together with the title by changeUi.
     */
    private ImageView mDiscountView;
    public TextView mSubTitleView;
    private TextView mTitleView;

    public PayWayNormalView(Context context) {
        this(context, null);
    }

    public PayWayNormalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayWayNormalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An empty saleTitle hides the label. Otherwise the label shows saleTitle, and if saleJumpUrl
     * or saleDetail is non-empty it gets the orange style, the arrow and a click handler. With
     * both empty it stays visible as plain text and gets no listener here.
     */
    private void handleDiscountInfo(final PaymentInfo paymentInfo) {
        if (PatchProxy.proxy(new Object[]{paymentInfo}, this, changeQuickRedirect, false, 26433, new Class[]{PaymentInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(paymentInfo.saleTitle)) {
            mDiscountInfoView.setVisibility(VISIBLE);
            mDiscountInfoView.setText(paymentInfo.saleTitle);
            if (!(TextUtils.isEmpty(paymentInfo.saleJumpUrl) && TextUtils.isEmpty(paymentInfo.saleDetail))) {
                mDiscountInfoView.setText(paymentInfo.saleTitle);
                mDiscountInfoView.setBackgroundResource(R.drawable.paylib_item_bg_orange);
                mDiscountInfoView.setTextColor(getResources().getColor(R.color.paylib_item_orange));
                mDiscountInfoView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.paylib_ttb_arrow_orange, 0);
                mDiscountInfoView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        // Enter and exit calls bracket the click for instrumentation, and exit is
                        // also called on the early-return path so each enter is matched.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26436, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // saleJumpUrl takes precedence over saleDetail; for example, an empty URL
                        // with detail "x" opens the dialog showing "x".
                        if (!TextUtils.isEmpty(paymentInfo.saleJumpUrl)) {
                            URLBridge.createOuterRouter(paymentInfo.saleJumpUrl).open(getContext());
                        } else if (!TextUtils.isEmpty(paymentInfo.saleDetail)) {
                            BottomDragDialog dialog = new BottomDragDialog(getContext());
                            View view = View.inflate(getContext(), R.layout.paylib_item_notification_detail, null);
                            TextView detailText = view.findViewById(R.id.notification_detail);
                            detailText.setText(paymentInfo.saleDetail);
                            // The inflated layout becomes the dialog content, and a left title is
                            // added only when saleDetailTitle is non-empty.
                            dialog.content = view;
                            if (!TextUtils.isEmpty(paymentInfo.saleDetailTitle)) {
                                dialog.setLeftTitle(paymentInfo.saleDetailTitle);
                            }
                            dialog.show();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return;
            }
            return;
        }
        mDiscountInfoView.setVisibility(GONE);
    }

    /**
     * Title and subtitle colours fall back to main_primary and paylib_pay_way_sub_title_fg, passed
     * as the parseColor defaults.
     */
    @Override
    public void bindContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PaymentInfo paymentInfo = mPayWayData.getPaymentInfo();
        mTitleView.setText(paymentInfo.payTypeName);
        int color = StringConversionUtil.parseColor(paymentInfo.payTypeNameColor,
                getResources().getColor(R.color.main_primary));
        mTitleView.setTextColor(color);
        if (TextUtils.isEmpty(paymentInfo.payTypeDesc)) {
            mSubTitleView.setVisibility(GONE);
        } else {
            mSubTitleView.setVisibility(VISIBLE);
            mSubTitleView.setText(paymentInfo.payTypeDesc);
            int descColor = StringConversionUtil.parseColor(paymentInfo.payTypeDescColor,
                    getResources().getColor(R.color.paylib_pay_way_sub_title_fg));
            mSubTitleView.setTextColor(descColor);
        }
        if (TextUtils.isEmpty(paymentInfo.iconUrl)) {
            mDiscountView.setVisibility(GONE);
        } else {
            mDiscountView.setVisibility(VISIBLE);
            PayProvider.getInstance().loadImage(paymentInfo.iconUrl, mDiscountView);
        }

        // For payMark "ttb" the discount label is not touched at all, so it keeps whatever state
        // the layout or an earlier bind left.
        if (!"ttb".equals(paymentInfo.payMark)) {
            handleDiscountInfo(paymentInfo);
        }
    }

    /**
     * 控制组件透明度
     *
     * @param enable 是否可用
     */
    @Override
    public void changeUi(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26435, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.changeUi(enable);
        // Title and icon drop to 0.6 alpha when disabled and go back to 1 when enabled; this
        // method leaves the subtitle and discount label unchanged.
        mTitleView.setAlpha(enable ? 1f : 0.6f);
        mDiscountView.setAlpha(!enable ? 0.6f : 1f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.paylib_pay_way_item_normal_extend;
    }

    /**
     * Returns the request's totalAmount string unchanged.
     */
    @Override
    public String getPayAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26434, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mPayWayData.getPaymentReq().totalAmount;
    }

    /**
     * Looks up the four views that bindContentView, changeUi and handleDiscountInfo rely on being
     * set.
     */
    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26431, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleView = findViewById(R.id.tv_pay_item_title);
        mSubTitleView = findViewById(R.id.tv_pay_item_subtitle);
        mDiscountView = findViewById(R.id.iv_pay_item_discount);
        mDiscountInfoView = findViewById(R.id.tv_pay_item_discount_info);
    }
}
