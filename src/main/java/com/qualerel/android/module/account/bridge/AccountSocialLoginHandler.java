/*
 * Outer route that binds a social account and logs in with it. It reads accessToken, openId,
 * unionId and redirectUrl from the bridge data and stops quietly unless the first three are
 * non-empty. It then posts a bind request in the background, with the reply parsed into LoginData.
 * When the reply carries a member id, it routes straight to the redirect, saves the login first,
 * or opens AccountDialogActivity in socialLogin mode, depending on the current login state.
 */
package com.qualerel.android.module.account.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.AccountDialogActivity;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.entity.AccountParameter;
import com.qualerel.android.module.account.entity.reqbody.SocialUserBindReqBody;
import com.qualerel.android.module.account.entity.resbody.LoginData;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Interceptor;
import com.qualerel.urlroute.annotation.Interceptors;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * 微信绑定登录
 */
@Interceptors({@Interceptor(value = "accessToken", name = "keycheck")})
@Router(module = "socialLogin", visibility = Visibility.OUTER, project = "account")
public class AccountSocialLoginHandler extends ContextAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String ACCESS_TOKEN = "accessToken";
    private static final String OPEN_ID = "openId";
    private static final String UNION_ID = "unionId";
    private static final String REDIRECT_URL = "redirectUrl";

    @Override
    public void actEvent(final Context context, BridgeData mBridgeData) {
        if (PatchProxy.proxy(new Object[]{context, mBridgeData}, this, changeQuickRedirect, false, 19053, new Class[]{Context.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        String accessToken = mBridgeData.getString(ACCESS_TOKEN);
        String openId = mBridgeData.getString(OPEN_ID);
        String unionId = mBridgeData.getString(UNION_ID);
        final String redirectUrl = mBridgeData.getString(REDIRECT_URL);

        // A missing token or a missing id ends the route with no request, no tracking and no
        // message.
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(unionId)) {
            return;
        }

        final SocialUserBindReqBody reqBody = new SocialUserBindReqBody();
        // Social type "4" is the same value that getWeiXinUserId in WechatUnbindAction matches
        // when it looks up the bound user id.
        reqBody.socialType = "4";
        reqBody.userId = openId;
        reqBody.unionId = unionId;
        reqBody.accessToken = accessToken;

        // The reply body is pre-parsed into LoginData, which onSuccess reads back through
        // getPreParseResponseBody.
        final Requester requester = RequesterFactory.createWithResponseType(new WebService(AccountParameter.SOCIAL_USER_BIND), reqBody, LoginData.class);

        WrapperFactory.createBackgroundWrapper().sendRequest(requester, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 19057, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginData loginData = (LoginData) response.getPreParseResponseBody();
                // The login result is tracked before the null and member id checks, so it is
                // recorded even for a reply with no usable member id.
                LoginDataStore.trackLoginResult((Activity) context, requestInfo.getServiceName(), loginData);

                // A reply without a member id is dropped: no login, no dialog and no redirect.
                if (loginData != null && !TextUtils.isEmpty(loginData.memberId)) {
                    Track.getInstance(context).trackActivity((Activity) context, "a_1260", "yl_weixin_1");

                    // Example: if member A is logged in and the reply is for A, the route goes on
                    // to the redirect. If the reply is for B, the dialog opens with B's data and
                    // the session is left as it is here. If no one is logged in, B's data is saved
                    // as the session and then the route goes on.
                    if (MemoryCache.Instance.isLogin()) {
                        if (loginData.memberId.equals(MemoryCache.Instance.getMemberId())) {
                            jumpURL(context, redirectUrl);
                        } else {
                            showTickAccountDialog(context, loginData, redirectUrl);
                        }
                    } else {
                        // The login data is saved and broadcast before routing, so the redirect is
                        // opened after the session has been stored.
                        login(context, loginData);
                        jumpURL(context, redirectUrl);
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 19058, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Business failures send the failure tracking value, the counterpart of the
                // success value above, and then fall back to the base callback. Transport errors
                // are not overridden.
                Track.getInstance(context).trackActivity((Activity) context, "a_1260", "yl_weixin_0");
                super.onBizError(response, requestInfo);
            }
        });
    }

    private void showTickAccountDialog(final Context context, final LoginData loginData, final String redirectUrl) {
        if (PatchProxy.proxy(new Object[]{context, loginData, redirectUrl}, this, changeQuickRedirect, false, 19054, new Class[]{Context.class, LoginData.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent tipIntent = new Intent(context, AccountDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(REDIRECT_URL, redirectUrl);
        // The whole LoginData goes to the dialog as a Serializable extra, alongside the redirect
        // URL.
        bundle.putSerializable("loginData", loginData);
        bundle.putString("dialogType", "socialLogin");
        tipIntent.putExtras(bundle);
        context.startActivity(tipIntent);
    }

    private void login(Context context, LoginData data) {
        if (PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 19055, new Class[]{Context.class, LoginData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Saves the session first, then sets the tracking event type, then sends two broadcasts
        // limited to this app: action.account.login and action.query.info.
        LoginDataStore.saveLoginData(data);
        Track.getInstance(context).trackEventType("2"); //微信登录
        final Intent intent = new Intent("action.account.login");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        context.sendBroadcast(new Intent("action.query.info").setPackage(context.getPackageName()));
    }

    private void jumpURL(Context context, String redirectUrl) {
        if (PatchProxy.proxy(new Object[]{context, redirectUrl}, this, changeQuickRedirect, false, 19056, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same guard as the mobile check route: it needs an Activity context and a non-empty URL,
        // and otherwise does nothing.
        if (context instanceof Activity && !TextUtils.isEmpty(redirectUrl)) {
            URLBridge.createOuterRouter(redirectUrl).routeFromContext((Activity) context);
        }
    }
}
