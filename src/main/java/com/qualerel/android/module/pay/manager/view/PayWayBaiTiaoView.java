/*
 * Renders the Baitiao (white-note credit) payment option on top of the normal pay-way row.
 * bindContentView reads the balance from the pay-list response and marks the option unusable when
 * there is no balance, when the user is not logged in, or when the balance state is "1". When both
 * intro texts exist, a help icon opens a one-button explanation dialog and logs a tracking event.
 * For a logged-in user, non-empty risk and samename flags are also logged, each tagged with the
 * request's projectTag.
 */
package com.qualerel.android.module.pay.manager.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.pay.R;
import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.android.module.pay.entity.BlankNoteBalance;
import com.qualerel.android.module.pay.view.PaymentReturnDialog;
import com.qualerel.track.Track;

/**
 * @Description:  白条支付
 */
public class PayWayBaiTiaoView extends PayWayNormalView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The help icon is bound only when the balance carries both titleIntroduce and introduce.
     */
    private ImageView mHelpView;

    public PayWayBaiTiaoView(Context context) {
        this(context,null);
    }

    public PayWayBaiTiaoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayWayBaiTiaoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26377, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.initContentView();
        mHelpView = findViewById(R.id.iv_pay_item_help);
    }

    @Override
    public void bindContentView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26378, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.bindContentView();
        final BlankNoteBalance baitiaoBalance = mPayWayData.getResBody().baitiaoBalance;
        // Without balance data the option is disabled, and neither the help icon nor any tracking
        // is set up.
        if (baitiaoBalance == null) {
            setUsable(false);
            return;
        }
        // The help icon is wired before the login check, so it works even when the option ends up
        // unusable. subIntroduce is passed along but is not required for the icon to appear.
        if (!TextUtils.isEmpty(baitiaoBalance.titleIntroduce) && !TextUtils.isEmpty(baitiaoBalance.introduce)) {
            mHelpView.setVisibility(View.VISIBLE);
            mHelpView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26379, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    PaymentReturnDialog paymentReturnDialog = new PaymentReturnDialog(getContext());
                    paymentReturnDialog.setSingleDialog(baitiaoBalance.titleIntroduce, baitiaoBalance.introduce, baitiaoBalance.subIntroduce, "知道了",null);
                    paymentReturnDialog.cancelable(false);
                    paymentReturnDialog.show();
                    // The cast requires the hosting Context to be a BaseActivity; any other
                    // Context throws ClassCastException on tap.
                    Track.getInstance(getContext()).trackActivity((BaseActivity) getContext(),"a_2461","白条icon说明");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // For a logged-out user, the option is disabled before any risk or samename tracking
        // happens.
        if (!PayProvider.getInstance().isLogin()) {
            setUsable(false);
            return;
        }
            // Each event label joins a prefix, the flag value and projectTag with underscores, for
            // example "fengkong_" + riskflag + "_" + projectTag.
            if (!TextUtils.isEmpty(baitiaoBalance.riskflag)) {
                Track.getInstance(getContext()).trackActivity((BaseActivity) getContext(), "a_1053", "fengkong_" + baitiaoBalance.riskflag + "_" + mPayWayData.getPaymentReq().projectTag);
            }
            if (!TextUtils.isEmpty(baitiaoBalance.samename)) {
                Track.getInstance(getContext()).trackActivity((BaseActivity) getContext(), "a_1053", "shouxin_" + baitiaoBalance.samename + "_" + mPayWayData.getPaymentReq().projectTag);
            }
        // Only state "1" disables the option here; any other value, including null, leaves the
        // usable state as the parent set it.
        if (TextUtils.equals(baitiaoBalance.state, "1")) {
            setUsable(false);
        }
    }
}
