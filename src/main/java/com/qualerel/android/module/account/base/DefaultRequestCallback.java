/*
 * Network callback that turns failures into short toasts on the stored context. Transport errors
 * show the ErrorInfo description, and business errors show the response's description. Success
 * does nothing, so a caller that needs the response has to override onSuccess.
 */
package com.qualerel.android.module.account.base;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ui.UiKit;

/**
 * 默认请求回调
 *
 */
public class DefaultRequestCallback extends IRequestCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor and used for every toast this callback shows.
     */
    public Context context;

    public DefaultRequestCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(JsonResponse response, RequestInfo requestInfo) {

    }

    @Override
    public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
        if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 19045, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // onError and onBizError both go through showToast, so overriding showToast changes how
        // both kinds of failure are shown.
        showToast(errorInfo.getDesc());
    }

    @Override
    public void onBizError(JsonResponse response, RequestInfo requestInfo) {
        if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 19046, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        showToast(response.getRspDesc());
    }

    public void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19047, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        UiKit.showShortToast(msg, context);
    }

}
