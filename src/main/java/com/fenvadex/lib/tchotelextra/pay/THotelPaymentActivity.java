/*
 * Full-screen hotel cashier built on the base payment activity. onCreate reads payType and the
 * paymentInfo JSON from the intent in initData, then builds a PaymentReq from them in
 * goToCashierDesk, so the intent must carry a paymentInfo JSON object. Guarantee payments through
 * "wx" or "alisecure" ask for confirmation before paying. Both payment completion and
 * onProductLogic post a HotelPayResultEvent on the default EventBus and finish with an activity
 * result for the caller.
 */
package com.fenvadex.lib.tchotelextra.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.DeviceInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenvadex.lib.ihotelextra.bean.HotelPayResultEvent;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.pay.BasePayPlatformActivity;
import com.qualerel.android.module.pay.entity.PaymentReq;
import com.qualerel.android.module.pay.event.OrderPayFinishEvent;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.widget.dialog.CommonDialogFactory;

import de.greenrobot.event.EventBus;

@Router(module = "fullScreenPayment", project = "hotel", visibility = Visibility.OUTER)
@NBSInstrumented
public class THotelPaymentActivity extends BasePayPlatformActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Project tag sent with every PaymentReq built here.
     */
    public static final String HOTEL = "jiudian";
    private JSONObject payInfoObject;
    private String payType;
    /**
     * goToCashierDesk sets this from paymentInfo, and onPayBtnClicked reads it later. It stays
     * null until then.
     */
    private String hotelGuanranteeType;

    private void goToCashierDesk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PaymentReq paymentReq = new PaymentReq();
        // orderId and orderSerialId both come from the same "orderSerialId" key. fastjson's
        // getString yields null for a missing key.
        paymentReq.orderId = this.payInfoObject.getString("orderSerialId");
        paymentReq.orderSerialId = this.payInfoObject.getString("orderSerialId");
        paymentReq.totalAmount = this.payInfoObject.getString("totalAmount");
        paymentReq.projectTag = HOTEL;
        paymentReq.goodsName = this.payInfoObject.getString("goodsName");
        paymentReq.goodsDesc = this.payInfoObject.getString("goodsDesc");
        paymentReq.payInfo = this.payInfoObject.getString("payInfo");
        paymentReq.extendOrderType = this.payInfoObject.getString("extendOrderType");
        paymentReq.orderMemberId = this.payInfoObject.getString("orderMemberId");
        paymentReq.batchOrderId = this.payInfoObject.getString("batchOrderId");
        // The member id comes from the in-memory session cache, not from paymentInfo.
        paymentReq.memberId = MemoryCache.Instance.getMemberId();
        this.hotelGuanranteeType = this.payInfoObject.getString("hotelGuanranteeType");
        // An empty or missing guarantee type leaves the request's field at its default.
        if (!TextUtils.isEmpty(this.hotelGuanranteeType)) {
            paymentReq.hotelGuanranteeType = this.hotelGuanranteeType;
        }
        // payType "2" relabels the pay button as a guarantee ("担保") payment.
        if (TextUtils.equals(this.payType, "2")) {
            setPayButton("担保");
        }
        addPaymentView(paymentReq);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.payType = getIntent().getStringExtra("payType");
        this.payInfoObject = JSON.parseObject(getIntent().getStringExtra("paymentInfo"));
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 7300, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        // Orientation is fixed before super.onCreate. initData must run before goToCashierDesk,
        // which reads payInfoObject.
        DeviceInfoUtil.fixActivityOrientation(this);
        super.onCreate(bundle);
        initData();
        goToCashierDesk();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onPayBtnClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7305, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        String guaranteeType = this.hotelGuanranteeType;
        // Only guarantee type "1" with pay way "wx" or "alisecure" shows the dialog. The dialog
        // says the guarantee amount is taken up front and refunded the same way after check-out.
        // Every other case uses the base handler.
        if (TextUtils.equals(guaranteeType, "1") && (TextUtils.equals("wx", getCurrentPayWay()) || TextUtils.equals("alisecure", getCurrentPayWay()))) {
            CommonDialogFactory.createDialogWithListeners(this.mActivity, "担保金额将从您的账户预先扣除，在确认离店后，担保金额将原路退回至您的担保账户", "确定", "取消", new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7306, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Confirming calls deliverPay directly rather than super.onPayBtnClicked. The
                    // cancel button is given a null listener.
                    THotelPaymentActivity.this.deliverPay();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, null).show();
        } else {
            super.onPayBtnClicked(view);
        }
    }

    @Override
    public void onPaymentOver(OrderPayFinishEvent orderPayFinishEvent) {
        if (PatchProxy.proxy(new Object[]{orderPayFinishEvent}, this, changeQuickRedirect, false, 7303, new Class[]{OrderPayFinishEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Status 0 posts an event carrying the pay type, 2 posts the default result, and any other
        // value posts a failure; for example, status 1 gives failedResult.
        int result = orderPayFinishEvent.status;
        if (result == 0) {
            EventBus.getDefault().post(HotelPayResultEvent.withPayType(orderPayFinishEvent.payType));
        } else if (result == 2) {
            EventBus.getDefault().post(HotelPayResultEvent.defaultResult());
        } else {
            EventBus.getDefault().post(HotelPayResultEvent.failedResult());
        }
        Intent intent = new Intent();
        intent.putExtra("paymentResult", orderPayFinishEvent.status);
        intent.putExtra("payType", orderPayFinishEvent.payType);
        intent.putExtra("retCode", orderPayFinishEvent.code);
        intent.putExtra("retMsg", orderPayFinishEvent.desc);
        // The result code is RESULT_OK for every status, so callers must read the paymentResult
        // extra to tell success from failure.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onProductLogic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both branches return RESULT_CANCELED. A non-empty payType sends no data intent;
        // otherwise an empty Intent is attached. The default result event is posted before
        // finishing either way.
        if (!TextUtils.isEmpty(this.payType)) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_CANCELED, new Intent());
        }
        EventBus.getDefault().post(HotelPayResultEvent.defaultResult());
        finish();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
        // The instrumentation hooks bracket each base lifecycle call, with the begin hook before
        // super and the end hook after it.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
