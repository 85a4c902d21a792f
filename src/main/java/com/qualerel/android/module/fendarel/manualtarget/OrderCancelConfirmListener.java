/*
 * Runs when the user confirms the cancel dialog. It fills a cancel request body from the logged-in
 * member and the chosen order. It then sends the body to the ORDER_CANCEL_ALL service through the
 * hosting activity, with a progress dialog, and hands the result to OrderCancelCallback.
 * OrderCommonOperationAction.commonCancel sets the four fields at construction, and the callback
 * reads them later, so the listener also serves as the callback's context.
 */
package com.qualerel.android.module.fendarel.manualtarget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.config.webservice.FendaRelParameter;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.android.module.fendarel.entity.reqbody.CommonOrderCancelReqBody;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;

@NBSInstrumented
public class OrderCancelConfirmListener
        implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * OrderCancelCallback reads this after a success to reload the order data.
     */
    public final OrderCommonOperationAction action;
    public final BaseActivity activity;
    /**
     * Copied unchanged into the request body; it is null when the route bundle had no
     * "operExtendData" entry.
     */
    public final String operExtendData;
    public final OrderCombObject orderObject;

    public OrderCancelConfirmListener(OrderCommonOperationAction action, OrderCombObject orderObject, String operExtendData, BaseActivity activity) {
        this.action = action;
        this.orderObject = orderObject;
        this.operExtendData = operExtendData;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both exit paths call onClickEventExit, including the early patch return, so every enter
        // has a matching exit.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // When PatchProxy handles the click, the replacement has already run and no request is
        // sent from here.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24348, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        CommonOrderCancelReqBody commonOrderCancelReqBody = new CommonOrderCancelReqBody();
        // Both member ids are read when the button is clicked, not when the dialog was built, so
        // they reflect the login at that moment.
        commonOrderCancelReqBody.memberId = MemoryCache.Instance.getMemberId();
        commonOrderCancelReqBody.memberIdNew = LoginDataStore.getMemberIdNew();
        // Order fields are copied one to one from orderObject. A null order throws
        // NullPointerException here, before any request is built.
        commonOrderCancelReqBody.projectTag = this.orderObject.projectTag;
        commonOrderCancelReqBody.orderId = this.orderObject.orderId;
        commonOrderCancelReqBody.orderSerialId = this.orderObject.orderSerialId;
        commonOrderCancelReqBody.extendOrderType = this.orderObject.extendOrderType;
        commonOrderCancelReqBody.orderMemberId = this.orderObject.orderMemberId;
        commonOrderCancelReqBody.operExtendData = this.operExtendData;
        Requester requester = RequesterFactory.create(new WebService(FendaRelParameter.ORDER_CANCEL_ALL), commonOrderCancelReqBody);
        // The progress dialog is not cancelable, so it stays up until the request finishes. The
        // result is handled by OrderCancelCallback.
        this.activity.sendRequestWithDialog(requester, new DialogConfig.Builder().setCancelable(false).build(), new OrderCancelCallback(this));
        NBSActionInstrumentation.onClickEventExit();
    }
}
