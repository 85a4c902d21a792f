/*
 * Sends two kinds of backend checks for a mobile number and turns each reply into callbacks. The
 * blacklist path builds a MobileReqBody and a requester typed to CheckBlackListResBody. It sends
 * that through the caller's activity, with or without a non-cancelable loading dialog, and reports
 * result(inBlackList, flag). The registration path always shows a dialog; a successful reply means
 * unregistered and business code "1200" means registered. A cancellation or any other business
 * error only shows a toast, so callers get no callback at all in those cases.
 */
package com.qualerel.android.module.account.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.account.R;
import com.qualerel.android.module.account.base.DefaultRequestCallback;
import com.qualerel.android.module.account.entity.AccountParameter;
import com.qualerel.android.module.account.entity.reqbody.MobileReqBody;
import com.qualerel.android.module.account.entity.resbody.CheckBlackListResBody;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.UiKit;

/**
 * Final holder of static request helpers; every method routes through PatchProxy before doing its
 * own work.
 */
public final class MobileQuery {
    public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * At most one method fires per request, and neither fires on cancellation or on a business
	 * error other than "1200".
	 */
	public interface QueryCallBack {

        /**
         * @param message 号码信息
         */
		void unregistered(String message);

        /**
         * @param message 号码信息
         */
        void registered(String message);
	}

    /**
     * The second argument is true only when the reply body exists and its isNewUser field equals
     * "1".
     */
    public interface BlackListCallBack {
        void result(boolean inBlackList, boolean hasOrdered);
    }

    /**
     * 校验号码是否是黑名单内号码
     * @param activity 触发请求的Activity
     * @param mobile 目标号码
     * @param callBack 回调
     */
    public static void checkBlackList(BaseActivity activity, String mobile, BlackListCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{activity, mobile, callBack}, null, changeQuickRedirect, true, 20090, new Class[]{BaseActivity.class, String.class, BlackListCallBack.class}, void.class).isSupported) {
            return;
        }
        // Same request as queryBlackList with the loading dialog forced on.
        queryBlackList(activity, mobile, callBack, true);
    }

    /**
     * 校验号码是否是黑名单内号码
     * @param activity 触发请求的Activity
     * @param mobile 目标号码
     * @param callback 回调
     */
    public static void queryBlackList(final BaseActivity activity, String mobile, final BlackListCallBack callback, boolean isShowLoading) {
        if (PatchProxy.proxy(new Object[]{activity, mobile, callback, Byte.valueOf(isShowLoading ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 20091, new Class[]{BaseActivity.class, String.class, BlackListCallBack.class, Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        MobileReqBody checkReqBody = new MobileReqBody();
        checkReqBody.mobile = mobile;
        // The response type is registered here so that onSuccess can cast the pre-parsed body
        // instead of parsing it again.
        Requester request = RequesterFactory.createWithResponseType(new WebService(AccountParameter.CHECK_BLACK_LIST), checkReqBody, CheckBlackListResBody.class);

        DefaultRequestCallback requestCallback = new DefaultRequestCallback(activity) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                if (PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false, 20096, new Class[]{CancelInfo.class}, void.class).isSupported) {
                    return;
                }
                // Cancellation shows a toast and never calls back, so callers waiting on result
                // get nothing.
                UiKit.showShortToast(activity.getString(R.string.operation_cancel), context);
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{response, request}, this, changeQuickRedirect, false, 20097, new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                // Code "5588" is reported as a blacklisted number; its body still has to be parsed
                // explicitly because this reply went down the error path.
                if ("5588".equals(response.getRspCode())) {
                    CheckBlackListResBody resBody = response.getResponseBody(CheckBlackListResBody.class);
                    // A missing body makes the flag false; "1".equals also gives false when
                    // isNewUser is null.
                    callback.result(true, resBody == null ? false : "1".equals(resBody.isNewUser));
                } else {
                    // Any other business code shows the server description and skips the callback.
                    UiKit.showShortToast(response.getRspDesc(), context);
                }
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{response, request}, this, changeQuickRedirect, false, 20095, new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                // The cast relies on the CheckBlackListResBody type given to
                // createWithResponseType above.
                CheckBlackListResBody resBody = (CheckBlackListResBody) response.getPreParseResponseBody();
                callback.result(false, resBody == null ? false : "1".equals(resBody.isNewUser));
            }
        };

        if (isShowLoading) {
            // The dialog cannot be dismissed by the user, so the request runs until the network
            // layer reports an outcome.
            activity.sendRequestWithDialog(request, new DialogConfig.Builder().setLoadingMessage(R.string.verify_code_sending).setCancelable(false).build(), requestCallback);
        } else {
            activity.sendRequestWithNoDialog(request, requestCallback);
        }
    }

    /**
     * @param callback 该号码是否注册
     */
    public static void checkMobileRegistered(final BaseActionBarActivity activity,
			String mobile, final QueryCallBack callback) {
        if (PatchProxy.proxy(new Object[]{activity, mobile, callback}, null, changeQuickRedirect, true, 20089, new Class[]{BaseActionBarActivity.class, String.class, QueryCallBack.class}, void.class).isSupported) {
            return;
        }

        MobileReqBody checkReqBody = new MobileReqBody();
        checkReqBody.mobile = mobile;
        // No response type is given, because only the reply code and description are read.
        Requester request = RequesterFactory.create(new WebService(
                AccountParameter.CHECK_MOBILE_REGISTER), checkReqBody);

        activity.sendRequestWithDialog(request, new DialogConfig.Builder()
                .setLoadingMessage(R.string.mobile_checking).setCancelable(false).build(), new DefaultRequestCallback(activity) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                if (PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false, 20093, new Class[]{CancelInfo.class}, void.class).isSupported) {
                    return;
                }
                UiKit.showShortToast(activity.getString(R.string.operation_cancel), context);
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{response, request}, this, changeQuickRedirect, false, 20094, new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                // Code "1200" is treated as an already registered number, and its description is
                // passed on to the caller.
                if ("1200".equals(response.getRspCode())) {
                    callback.registered(response.getRspDesc());
                } else {
                    UiKit.showShortToast(response.getRspDesc(), context);
                }
            }

            // A normal success reply means the number is not registered yet.
            @Override
            public void onSuccess(JsonResponse response, RequestInfo request) {
                if (PatchProxy.proxy(new Object[]{response, request}, this, changeQuickRedirect, false, 20092, new Class[]{JsonResponse.class, RequestInfo.class}, void.class).isSupported) {
                    return;
                }
                // 未注册
                callback.unregistered(response.getRspDesc());
            }
        });
	}
}
