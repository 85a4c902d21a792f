/*
 * Handles a web page's request to add a coupon to the WeChat card package. handleCardCouponCall
 * takes the request body from the H5 call. requestCardCoupon copies the body's set fields plus the
 * member id into a fresh body and fetches card data from the server with a dialog. On success the
 * card id and signed extension fields are packed into JSON and handed to addCardToWeixin. Request,
 * server and JSON failures show a shared error toast, while a missing or outdated WeChat app gets
 * its own message.
 */
package com.qualerel.android.module.webapp.plugin.weixincardcoupon;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mm.opensdk.modelbiz.AddCardToWXCardPackage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.webapp.entity.http.reqbody.WeixinCardReqBody;
import com.qualerel.android.module.webapp.entity.http.resbody.WeixinCardResBody;
import com.qualerel.android.module.webapp.entity.webservice.WebappParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 微信卡包
 */
public class WeixinCardCouponHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Null until initWxApi runs, then kept for the handler's lifetime.
     */
    private IWXAPI wxApi;

    public WeixinCardCouponHandler(Context context) {
        this.context = context;
    }

    private void initWxApi() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Creates and registers the API only once per handler; later calls reuse the same
        // instance.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    /**
     * 添加卡券到微信卡包
     */
    private void addCardToWeixin(String cardId, String cardExtMsg) {
        if (PatchProxy.proxy(new Object[]{cardId, cardExtMsg}, this, changeQuickRedirect, false, 30808, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (wxApi.isWXAppInstalled()) {
            // Clients whose supported API level is below this threshold get an upgrade prompt
            // before any request is built.
            if (wxApi.getWXAppSupportAPI() < 0x22000001) {
                UiKit.showShortToast("微信版本号过低，请升级后再操作", context);
                return;
            }
            // Both the card id and the extension JSON must be non-empty; if either is missing, the
            // flow stops with an error toast.
            if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(cardExtMsg)) {
                UiKit.showShortToast("加入卡包信息错误", context);
                return;
            }
            // The request carries a one-item list holding this single card.
            List<AddCardToWXCardPackage.WXCardItem> cardList = new ArrayList<>();
            AddCardToWXCardPackage.WXCardItem cardItem = new AddCardToWXCardPackage.WXCardItem();
            cardItem.cardId = cardId;
            cardItem.cardExtMsg = cardExtMsg;
            cardList.add(cardItem);

            AddCardToWXCardPackage.Req req1 = new AddCardToWXCardPackage.Req();
            req1.cardArrary = cardList;
            wxApi.sendReq(req1);
        } else {
            UiKit.showShortToast("未安装微信客户端", context);
        }
    }

    /**
     * 请求卡券信息
     */
    private void requestCardCoupon(WeixinCardReqBody weixinCardReqBody) {
        if (PatchProxy.proxy(new Object[]{weixinCardReqBody}, this, changeQuickRedirect, false, 30807, new Class[]{WeixinCardReqBody.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must come before the request, since the success callback calls addCardToWeixin, which
        // dereferences wxApi without a null check.
        initWxApi();
        // Only non-empty fields from the page are copied; the member id is set only for a
        // logged-in user, and extendInfo is copied as is, even if null. The incoming body must not
        // be null.
        WeixinCardReqBody reqBody = new WeixinCardReqBody();
        if (MemoryCache.Instance.isLogin()) {
            reqBody.memberId = MemoryCache.Instance.getMemberId();
        }
        if (!TextUtils.isEmpty(weixinCardReqBody.projectId)) {
            reqBody.projectId = weixinCardReqBody.projectId;
        }
        if (!TextUtils.isEmpty(weixinCardReqBody.cardType)) {
            reqBody.cardType = weixinCardReqBody.cardType;
        }
        if (!TextUtils.isEmpty(weixinCardReqBody.orderId)) {
            reqBody.orderId = weixinCardReqBody.orderId;
        }
        if (!TextUtils.isEmpty(weixinCardReqBody.sceneryId)) {
            reqBody.sceneryId = weixinCardReqBody.sceneryId;
        }
        reqBody.extendInfo = weixinCardReqBody.extendInfo;
        // The context is cast to BaseActivity to send the request with a progress dialog; any
        // other Context type fails here with a ClassCastException.
        Requester requester = RequesterFactory.create(new WebService(WebappParameter.GET_WEIXIN_CARDCOUPON), reqBody);
        ((BaseActivity) context).sendRequestWithDialog(requester, new DialogConfig.Builder().build(), new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBizError(JsonResponse e, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{e, requestInfo}, this, changeQuickRedirect, false, 30811, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base handling runs first, then the card-specific error toast.
                super.onBizError(e, requestInfo);
                UiKit.showShortToast("加入卡包信息错误", context);
            }

            @Override
            public void onError(ErrorInfo e, RequestInfo req) {
                if (PatchProxy.proxy(new Object[]{e, req}, this, changeQuickRedirect, false, 30810, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(e, req);
                UiKit.showShortToast("加入卡包信息错误", context);
            }

            @Override
            public void onSuccess(JsonResponse json, RequestInfo req) {
                if (PatchProxy.proxy(new Object[]{json, req}, this, changeQuickRedirect, false, 30809, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                WeixinCardResBody resBody = json.getResponseBody(WeixinCardResBody.class);
                // A missing response body ends the flow silently, with no toast.
                if (resBody == null) {
                    return;
                }
                String cardId = resBody.cardId;
                JSONObject extJson = new JSONObject();
                // A null cardExt throws a NullPointerException inside this try, which the catch
                // turns into the error toast, as it does for JSON errors.
                try {
                    extJson.put("code", resBody.cardExt.code);
                    extJson.put("openid", resBody.cardExt.openid);
                    extJson.put("timestamp", resBody.cardExt.timestamp);
                    extJson.put("signature", resBody.cardExt.signature);
                } catch (Exception e) {
                    UiKit.showShortToast("加入卡包信息错误", context);
                    return;
                }
                // The extension JSON is turned into a string and passed on with the card id; empty
                // values are then rejected in addCardToWeixin.
                String extMsg = NBSJSONObjectInstrumentation.toString(extJson);
                addCardToWeixin(cardId, extMsg);
            }
        });
    }

    public void handleCardCouponCall(H5CallContentWrapper callContentWrapper) {
        if (PatchProxy.proxy(new Object[]{callContentWrapper}, this, changeQuickRedirect, false, 30806, new Class[]{H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        // The param of the parsed H5 call serves as a template: only its fields are read, and the
        // object itself is never sent.
        WeixinCardReqBody weixinCardReqBody = callContentWrapper.getH5CallContentObject(WeixinCardReqBody.class).param;
        requestCardCoupon(weixinCardReqBody);
    }


}
