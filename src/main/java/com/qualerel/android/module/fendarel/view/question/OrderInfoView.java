/*
 * Shows a clickable summary card for an order attached to a question. The caller first stores a
 * QuestionOrderInfo with setOrderInfo, then calls applyData to fill the inflated title, price,
 * status and two description fields. A click then logs a tracking event and opens the order's
 * jumpUrl through URLBridge. Each text field is hidden when its value is empty, and the whole card
 * is hidden when there is no order or the caller asks not to show it.
 */
package com.qualerel.android.module.fendarel.view.question;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.fendarel.entity.obj.QuestionOrderInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;

public class OrderInfoView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mTitleView;
    private TextView mPriceView;
    private TextView mStatusView;
    private TextView mFirstDescView;
    private TextView mSecondDescView;
    private QuestionOrderInfo mOrderInfo;
    private BaseActionBarActivity mActivity;

    public OrderInfoView(Context context) {
        this(context, null);
    }

    public OrderInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a BaseActionBarActivity, otherwise this cast throws
        // ClassCastException; the activity is kept for tracking and for opening the jump URL.
        mActivity = (BaseActionBarActivity) context;
        initView();
    }

    private void initView() {
        // When PatchProxy reports the call as supported, the method body is skipped; the same
        // guard opens every guarded method below.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24534, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.inflate(getContext(), R.layout.order_question_info, this);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mPriceView = (TextView) findViewById(R.id.tv_price);
        mStatusView = (TextView) findViewById(R.id.tv_status);
        mFirstDescView = (TextView) findViewById(R.id.tv_first_desc);
        mSecondDescView = (TextView) findViewById(R.id.tv_second_desc);
        
        // The listener is registered once here but reads mOrderInfo at click time, so a later
        // setOrderInfo changes the destination without registering it again.
        setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24537, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The exit call must pair with the enter call on every return path, including
                    // this early one.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Clicks do nothing until an order with a non-empty jumpUrl has been set.
                if (mOrderInfo != null && !TextUtils.isEmpty(mOrderInfo.jumpUrl) && mActivity != null) {
                    Track.getInstance(mActivity).trackActivity(mActivity, "a_2004", "jinruxiangqing");
                    URLBridge.createOuterRouter(mOrderInfo.jumpUrl).open(mActivity);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void setText(TextView view, String text) {
        if (PatchProxy.proxy(new Object[]{view, text}, this, changeQuickRedirect, false, 24536, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view is ignored; empty or null text hides the view with GONE so it takes no
        // space, and a later non-empty text makes it visible again.
        if (view != null) {
            if (!TextUtils.isEmpty(text)) {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void applyData(boolean showOrder) {
        if (PatchProxy.proxy(new Object[]{new Byte(showOrder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24535, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both conditions are needed: applyData(true) with no order stored still hides the card,
        // and applyData(false) hides it even when an order is set.
        if (mOrderInfo != null && showOrder) {
            this.setVisibility(View.VISIBLE);
            setText(mTitleView, mOrderInfo.title);
            setText(mPriceView, mOrderInfo.price);
            setText(mStatusView, mOrderInfo.status);
            setText(mFirstDescView, mOrderInfo.firstDesc);
            setText(mSecondDescView, mOrderInfo.secondDesc);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the order; nothing on screen changes until applyData runs.
     */
    public void setOrderInfo(QuestionOrderInfo mOrderInfo) {
        this.mOrderInfo = mOrderInfo;
    }
}
