/*
 * Sends the delete, cancel and pay-detail requests for an H5 order through the owning activity.
 * Each public method first lets the PatchProxy hook claim the call. If the hook does not claim it,
 * the method copies identifying fields from the OrderCombObject into a fresh request body and adds
 * the member id cached in MemoryCache. It then hands the request to the activity, which shows a
 * loading dialog the user cannot dismiss. The response is never inspected here: the caller's
 * IRequestCallback receives it, so success and failure handling live with the caller.
 */
package com.qualerel.android.module.fendarel.entity.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.config.webservice.FendaRelParameter;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.android.module.fendarel.entity.reqbody.GetOrderPayDetailReqBody;
import com.qualerel.android.module.fendarel.entity.reqbody.OrderCancelAllReqBody;
import com.qualerel.android.module.fendarel.entity.reqbody.OrderDeleteAllReqBody;
import com.qualerel.android.module.webapp.entity.http.resbody.WebappOrderPayDetailResBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;

/**
 * @Description 处理H5类型的订单action
 */

public class H5OrderWebService {
    /**
     * Patch hook shared by every instance. When an installed patch reports the call as supported,
     * the method returns before building any request.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity given at construction. Every request is sent through its sendRequestWithDialog.
     */
    private BaseActivity activity;

    public H5OrderWebService(BaseActivity activity) {
        this.activity = activity;
    }

    public void deleteH5Order(OrderCombObject orderCombObject, IRequestCallback requestProxyCallback) {
        if (PatchProxy.proxy(new Object[]{orderCombObject, requestProxyCallback}, this, changeQuickRedirect, false, 24233, new Class[]{OrderCombObject.class, IRequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // The delete body is the only one of the three that carries orderFlag.
        OrderDeleteAllReqBody reqBody = new OrderDeleteAllReqBody();
        // The member id is read from the in-memory cache at call time, while orderMemberId below
        // comes from the order itself, so both ids are sent.
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.projectTag = orderCombObject.projectTag;
        reqBody.orderId = orderCombObject.orderId;
        reqBody.orderSerialId = orderCombObject.orderSerialId;
        reqBody.orderFlag = orderCombObject.orderFlag;
        reqBody.tcExtendOrderId = orderCombObject.tcExtendOrderId;
        reqBody.orderFrom = orderCombObject.orderFrom;
        reqBody.extendOrderType = orderCombObject.extendOrderType;
        reqBody.orderMemberId = orderCombObject.orderMemberId;

        // Built with create and no response type, so any reading of the reply is left to the
        // callback.
        Requester requester = RequesterFactory.create(new WebService(FendaRelParameter.ORDER_DELETE_ALL), reqBody);
        // setCancelable(false) keeps the dialog up until the request finishes, so the user cannot
        // dismiss it and act again mid-request.
        activity.sendRequestWithDialog(requester, new DialogConfig.Builder().setCancelable(false).build(), requestProxyCallback);
    }

    public void cancelH5Order(OrderCombObject orderCombObject, IRequestCallback requestProxyCallback) {
        if (PatchProxy.proxy(new Object[]{orderCombObject, requestProxyCallback}, this, changeQuickRedirect, false, 24234, new Class[]{OrderCombObject.class, IRequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        OrderCancelAllReqBody reqBody = new OrderCancelAllReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.projectTag = orderCombObject.projectTag;
        reqBody.orderId = orderCombObject.orderId;
        reqBody.orderSerialId = orderCombObject.orderSerialId;
        reqBody.tcExtendOrderId = orderCombObject.tcExtendOrderId;
        reqBody.orderFrom = orderCombObject.orderFrom;
        reqBody.extendOrderType = orderCombObject.extendOrderType;
        reqBody.orderMemberId = orderCombObject.orderMemberId;

        Requester requester = RequesterFactory.create(new WebService(FendaRelParameter.ORDER_CANCEL_ALL), reqBody);
        activity.sendRequestWithDialog(requester, new DialogConfig.Builder().setCancelable(false).build(), requestProxyCallback);
    }

    /**
     * Unlike the other two, this sends neither orderFlag nor tcExtendOrderId.
     */
    public void getH5OrderPayDetail(OrderCombObject orderCombObject, IRequestCallback requestProxyCallback) {
        if (PatchProxy.proxy(new Object[]{orderCombObject, requestProxyCallback}, this, changeQuickRedirect, false, 24235, new Class[]{OrderCombObject.class, IRequestCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        GetOrderPayDetailReqBody reqBody = new GetOrderPayDetailReqBody();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.projectTag = orderCombObject.projectTag;
        reqBody.orderId = orderCombObject.orderId;
        reqBody.orderSerialId = orderCombObject.orderSerialId;
        reqBody.orderFrom = orderCombObject.orderFrom;
        reqBody.extendOrderType = orderCombObject.extendOrderType;
        reqBody.orderMemberId = orderCombObject.orderMemberId;

        // createWithResponseType asks the request layer to parse the reply into
        // WebappOrderPayDetailResBody before the callback sees it.
        Requester requester = RequesterFactory.createWithResponseType(new WebService(FendaRelParameter.GET_ORDER_PAY_DETAIL), reqBody, WebappOrderPayDetailResBody.class);
        activity.sendRequestWithDialog(requester, new DialogConfig.Builder().setCancelable(false).build(), requestProxyCallback);

    }
}
