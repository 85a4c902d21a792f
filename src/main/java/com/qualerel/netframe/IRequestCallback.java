/*
 * Gives IRequestListener implementations empty cancel, error and business-error handlers, so a
 * subclass overrides only the ones it cares about. The class stays abstract, so subclasses must
 * supply whatever else the listener declares.
 */
package com.qualerel.netframe;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public abstract class IRequestCallback implements IRequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCanceled(CancelInfo cancelInfo) {

    }

    @Override
    public void onError(ErrorInfo error, RequestInfo requestInfo) {

    }

    @Override
    public void onBizError(JsonResponse bizError, RequestInfo requestInfo) {

    }
}
