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

/**
 * Confirm-button listener for the delete dialog. The order, extension data and activity are
 * captured when the dialog opens, so the request uses those values even if the caller's state
 * changes later.
 */
@NBSInstrumented
public class OrderCommonOperationAction$2
        implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OrderCommonOperationAction this$0;
    public final BaseActivity val$activity;
    public final String val$operExtendData;
    public final OrderCombObject val$orderObject;

    public OrderCommonOperationAction$2(OrderCommonOperationAction action, OrderCombObject orderObject, String operExtendData, BaseActivity activity) {
        this.this$0 = action;
        this.val$orderObject = orderObject;
        this.val$operExtendData = operExtendData;
        this.val$activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit must stay paired. The early return below also calls onClickEventExit, so
        // every path out of onClick closes the enter.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24351, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        CommonOrderDeleteReqBody commonOrderDeleteReqBody = new CommonOrderDeleteReqBody();
        // Both member ids are read at click time, not when the dialog opened. memberId comes from
        // the in-memory session and memberIdNew from the login store.
        commonOrderDeleteReqBody.memberId = MemoryCache.Instance.getMemberId();
        commonOrderDeleteReqBody.memberIdNew = LoginDataStore.getMemberIdNew();
        // Order fields are copied one to one from val$orderObject. A null order throws
        // NullPointerException here, before any request is built.
        commonOrderDeleteReqBody.projectTag = this.val$orderObject.projectTag;
        commonOrderDeleteReqBody.orderId = this.val$orderObject.orderId;
        commonOrderDeleteReqBody.orderSerialId = this.val$orderObject.orderSerialId;
        commonOrderDeleteReqBody.extendOrderType = this.val$orderObject.extendOrderType;
        commonOrderDeleteReqBody.orderMemberId = this.val$orderObject.orderMemberId;
        commonOrderDeleteReqBody.operExtendData = this.val$operExtendData;
        // Delete targets ORDER_DELETE_ALL. The cancel listener builds the same body shape against
        // ORDER_CANCEL_ALL.
        Requester requester = RequesterFactory.create(new WebService(FendaRelParameter.ORDER_DELETE_ALL), commonOrderDeleteReqBody);
        // The progress dialog is not cancelable, so it stays up until the request finishes. The
        // result is handled by OrderCommonOperationAction$2$1.
        this.val$activity.sendRequestWithDialog(requester, new DialogConfig.Builder().setCancelable(false).build(), new OrderCommonOperationAction$2$1(this));
        NBSActionInstrumentation.onClickEventExit();
    }
}
