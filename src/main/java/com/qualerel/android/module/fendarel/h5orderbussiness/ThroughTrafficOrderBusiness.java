/*
 * Runs payment, deletion and cancellation for one ThroughTraffic order, registered with the URL
 * router as the throughTrafficBusiness module of orderCenter. Paying asks the server for pay info
 * keyed by the order serial number. On a "0" code with a result, it fills a
 * PayPlatformParamsObject and opens the pay-platform screen. Deleting and cancelling each show a
 * two-button confirmation dialog, and only the right button calls deleteOrCancelOrder, each with
 * its own service id and messages. That shared helper sends the request, toasts the outcome and
 * calls refreshData on success.
 */
package com.qualerel.android.module.fendarel.h5orderbussiness;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.R;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.config.webservice.FendaRelParameter;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.base.DefaultRequestCallback;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.fendarel.OrderAction;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.android.module.fendarel.entity.reqbody.ThroughTrafficReqBody;
import com.qualerel.android.module.fendarel.entity.resbody.ThroughTrafficPayInfoResBody;
import com.qualerel.android.module.fendarel.entity.resbody.ThroughTrafficResBody;
import com.qualerel.android.module.webapp.entity.pay.params.PayPlatformOrderInfoObject;
import com.qualerel.android.webapp.activity.WebappPayPlatformActivity;
import com.qualerel.android.webapp.entity.payplatform.params.PayPlatformParamsObject;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.serv.gateway.IParameter;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.CommonDialogFactory;

/**
 * 类描述：ThroughTraffic订单的支付、删除与取消
 */
@Router(module = "throughTrafficBusiness", project = "orderCenter", visibility = Visibility.INNER)
public class ThroughTrafficOrderBusiness extends OrderAction {
    /**
     * Patch hook. Every method and callback here checks it first and skips its own body when a
     * patch handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public <T extends BaseActivity> void pay(T activity, OrderCombObject orderCombObject) {
        if (PatchProxy.proxy(new Object[]{activity, orderCombObject}, this, changeQuickRedirect, false, 24238, new Class[]{BaseActivity.class, OrderCombObject.class}, Void.TYPE).isSupported) {
            return;
        }
        ThroughTrafficReqBody reqBody = new ThroughTrafficReqBody();
        reqBody.orderSerialNo = orderCombObject.orderSerialId;
        reqBody.platId = "434";// 平台标识
        // The app version name travels with the fixed platform id in the pay-info request.
        reqBody.versionNumber = AppUtils.getVersionName(activity);

        // Asks for the reply to be parsed into ThroughTrafficPayInfoResBody, which onSuccess casts
        // back to that type.
        Requester requester = RequesterFactory.createWithResponseType(new WebService(FendaRelParameter.THROUGH_TRAFFIC_PAY_INFO_ORDER), reqBody, ThroughTrafficPayInfoResBody.class);
        // Unlike the H5OrderWebService calls, this dialog is cancelable, so the user may dismiss
        // it while the request runs. Only onSuccess is overridden here.
        activity.sendRequestWithDialog(requester, new DialogConfig.Builder().setCancelable(true).build(), new DefaultRequestCallback(activity) {
            @Override
            public void onSuccess(JsonResponse reponseInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{reponseInfo, requestInfo}, this, changeQuickRedirect, false, 24242, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                ThroughTrafficPayInfoResBody resBody = (ThroughTrafficPayInfoResBody) reponseInfo.getPreParseResponseBody();
                // A missing parsed body ends the call silently, with no toast.
                if (resBody == null) {
                    return;
                }
                // Both conditions must hold. A code of "0" with a null result falls to the else
                // branch and shows resBody.msg, the same as any other code.
                if ("0".equals(resBody.code) && resBody.result != null) {
                    // projectTag, extendOrderType and orderMemberId come from the local order,
                    // while the phone number comes from the server reply.
                    PayPlatformParamsObject param = new PayPlatformParamsObject();
                    param.projectTag = orderCombObject.projectTag;
                    param.extendOrderType = orderCombObject.extendOrderType;
                    param.orderMemberId = orderCombObject.orderMemberId;
                    param.userPhoneNo = resBody.result.mobile;

                    PayPlatformOrderInfoObject orderInfo = new PayPlatformOrderInfoObject();
                    // orderInfo is attached before it is filled. Since param holds the same
                    // object, the fields set below still reach the pay screen.
                    param.orderInfo = orderInfo;
                    orderInfo.goodsDesc = resBody.result.goodsDesc;
                    orderInfo.goodsName = resBody.result.goodsName;
                    orderInfo.payInfo = resBody.result.payInfo;
                    orderInfo.totalAmount = resBody.result.totalAmount;
                    // This projectTag is the server's, kept on orderInfo apart from the local one
                    // already set on param.
                    orderInfo.projectTag = resBody.result.projectTag;
                    orderInfo.orderDetailUrl = resBody.result.orderDetailUrl;
                    orderInfo.orderId = resBody.result.orderId;
                    orderInfo.orderSerialId = resBody.result.orderSerialId;

                    // Started for a result, so whatever the pay screen returns goes to the
                    // activity, not to this class.
                    WebappPayPlatformActivity.startActivityForResult(activity, param);
                } else {
                    UiKit.showShortToast(resBody.msg, context);
                }
            }
        });
    }

    @Override
    public <T extends BaseActivity> void delete(final T activity, final OrderCombObject orderCombObject) {
        if (PatchProxy.proxy(new Object[]{activity, orderCombObject}, this, changeQuickRedirect, false, 24240, new Class[]{BaseActivity.class, OrderCombObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the confirmation dialog from the order_delete_* strings. Only the right button
        // gets a listener here, so only it can send the delete request.
        CommonDialogFactory.createLeftRightDialog(activity, activity.getResources()
                        .getString(R.string.order_delete_tips),
                activity.getResources().getString(R.string.order_delete_abandon),
                activity.getResources().getString(R.string.order_delete_ensure))
                .right(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each onClickEventEnter is matched by exactly one onClickEventExit, which is why
                // the early-return path below calls exit too.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24244, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The success text comes from resources, while the failure text is a string
                // literal passed as failMsg.
                deleteOrCancelOrder(activity, FendaRelParameter.THROUGH_TRAFFIC_DELETE_ORDER, orderCombObject.orderSerialId, activity.getString(R.string.order_delete_success), "删除失败");
                NBSActionInstrumentation.onClickEventExit();
            }
        }).show();
    }

    /**
     * Same flow as delete, using the order_cancel_* strings and the cancel service id.
     */
    @Override
    public <T extends BaseActivity> void cancel(final T activity, final OrderCombObject orderCombObject) {
        if (PatchProxy.proxy(new Object[]{activity, orderCombObject}, this, changeQuickRedirect, false, 24239, new Class[]{BaseActivity.class, OrderCombObject.class}, Void.TYPE).isSupported) {
            return;
        }
        CommonDialogFactory.createLeftRightDialog(activity, activity.getResources().getString(R.string.order_cancel_tips),
                activity.getResources().getString(R.string.order_cancel_abandon),
                activity.getResources().getString(R.string.order_cancel_ensure))
                .right(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 24243, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Only the service id and the two messages differ from the delete path, and the
                // same helper sends the request.
                deleteOrCancelOrder(activity, FendaRelParameter.THROUGH_TRAFFIC_CANCEL_ORDER, orderCombObject.orderSerialId, activity.getString(R.string.order_cancel_success), "取消失败");
                NBSActionInstrumentation.onClickEventExit();
            }
        }).show();

    }

    //删除或者取消订单
    private void deleteOrCancelOrder(final BaseActivity activity, IParameter hessianId, String orderNo,
                                     final String successMsg, final String failMsg) {
        // Shared by delete and cancel. hessianId picks the service, orderNo is the order's serial
        // id, and the two messages pick the toast for each outcome.
        if (PatchProxy.proxy(new Object[]{activity, hessianId, orderNo, successMsg, failMsg}, this, changeQuickRedirect, false, 24241, new Class[]{BaseActivity.class, IParameter.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ThroughTrafficReqBody reqBody = new ThroughTrafficReqBody();
        // Unlike the pay request, this body carries the cached member id and no platform id or
        // version.
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.orderSerialNo = orderNo;
        Requester requester = RequesterFactory.createWithResponseType(new WebService(hessianId), reqBody, ThroughTrafficResBody.class);
        // This callback treats code "200" as success, a different value from the "0" that pay
        // checks, so each service's own success code has to be kept.
        activity.sendRequestWithDialog(requester, new DialogConfig.Builder().setCancelable(true).build(), new DefaultRequestCallback(activity) {
            @Override
            public void onSuccess(JsonResponse reponseInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{reponseInfo, requestInfo}, this, changeQuickRedirect, false, 24245, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                ThroughTrafficResBody resBody = (ThroughTrafficResBody) reponseInfo.getPreParseResponseBody();
                // A null body, or any code other than "200" (success, as ThroughTrafficResBody lists), shows failMsg.
                if (resBody != null && TextUtils.equals("200", resBody.code)) {
                    UiKit.showShortToast(successMsg, activity);
                    // The list is refreshed only after a success. After a failure only the failMsg
                    // toast is shown.
                    refreshData(activity);
                } else {
                    UiKit.showShortToast(failMsg, activity);
                }
            }
        });
    }
}
