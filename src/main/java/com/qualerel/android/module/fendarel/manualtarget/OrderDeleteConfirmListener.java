/*
 * Runs when the user confirms the delete dialog. It builds a delete request body from the current
 * member ids and the chosen order's fields. It then sends the body to the ORDER_DELETE_ALL service
 * through the hosting activity, with a progress dialog, and routes the result to
 * OrderDeleteCallback. OrderCommonOperationAction.commonDelete fixes the fields at construction,
 * and the callback reads the activity and action back from this object.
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
import com.qualerel.android.module.fendarel.entity.reqbody.CommonOrderDeleteReqBody;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;

@NBSInstrumented
public class OrderDeleteConfirmListener
        implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * OrderDeleteCallback reads this after a success to reload the order data.
     */
    public final OrderCommonOperationAction action;
    public final BaseActivity activity;
    /**
     * Copied unchanged into the request body; it is null when the route bundle had no
     * "operExtendData" entry.
     */
    public final String operExtendData;
    public final OrderCombObject orderObject;

    public OrderDeleteConfirmListener(OrderCommonOperationAction action, OrderCombObject orderObject, String operExtendData, BaseActivity activity) {
        this.action = action;
        this.orderObject = orderObject;
        this.operExtendData = operExtendData;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // onClickEventExit is called on both the patch return and the normal path, keeping the
        // instrumentation calls paired.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // If PatchProxy reports the click as handled, the replacement has run and this method
        // sends nothing.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24351, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        CommonOrderDeleteReqBody commonOrderDeleteReqBody = new CommonOrderDeleteReqBody();
        // The member ids come from the current login state at click time, not from the order
        // object.
        commonOrderDeleteReqBody.memberId = MemoryCache.Instance.getMemberId();
        commonOrderDeleteReqBody.memberIdNew = LoginDataStore.getMemberIdNew();
        // Order fields are copied one to one from orderObject. A null order throws
        // NullPointerException here, before any request is built.
        commonOrderDeleteReqBody.projectTag = this.orderObject.projectTag;
        commonOrderDeleteReqBody.orderId = this.orderObject.orderId;
        commonOrderDeleteReqBody.orderSerialId = this.orderObject.orderSerialId;
        commonOrderDeleteReqBody.extendOrderType = this.orderObject.extendOrderType;
        commonOrderDeleteReqBody.orderMemberId = this.orderObject.orderMemberId;
        commonOrderDeleteReqBody.operExtendData = this.operExtendData;
        Requester requester = RequesterFactory.create(new WebService(FendaRelParameter.ORDER_DELETE_ALL), commonOrderDeleteReqBody);
        // The progress dialog is not cancelable, so it stays up until the request finishes. The
        // result is handled by OrderDeleteCallback.
        this.activity.sendRequestWithDialog(requester, new DialogConfig.Builder().setCancelable(false).build(), new OrderDeleteCallback(this));
        NBSActionInstrumentation.onClickEventExit();
    }
}
