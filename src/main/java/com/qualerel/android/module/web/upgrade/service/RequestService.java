/*
 * Sends the two network calls of the hybrid upgrade flow: the project upgrade summary and the
 * increment package lookup. Summary requests go through a foreground wrapper and are tracked one
 * at a time: fetchSummary cancels any request still held in summaryRequestId, and each callback
 * clears that id. A successful summary is written to the local service's summary config cache
 * before the caller's listener is told. Increment package requests run on their own queued task
 * with fixed timeouts, and their results go straight to the caller's listener.
 */
package com.qualerel.android.module.web.upgrade.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.android.module.web.upgrade.entity.reqbody.EmptyReqBody;
import com.qualerel.android.module.web.upgrade.entity.reqbody.IncrementPackageReqBody;
import com.qualerel.android.module.web.upgrade.entity.resbody.IncrementPackageResBody;
import com.qualerel.android.module.web.upgrade.entity.resbody.UpgradeSummaryResBody;
import com.qualerel.android.module.web.upgrade.entity.webservice.HybridParameter;
import com.qualerel.android.module.web.upgrade.repo.LocalService;
import com.qualerel.net.impl.okhttp.OKHttpTask;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.chain.ChainContext;
import com.qualerel.netframe.engine.TaskQueue;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.concurrent.TimeUnit;

public class RequestService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 请求概要的回调
     */
    public interface SummaryListener {
        void onSummaryGet(UpgradeSummaryResBody result);
    }

    /**
     * Taken from HybridUpgrade at construction; its summary config cache receives each non-null
     * summary.
     */
    private final LocalService localService;

    private final TaskWrapper summaryTaskWrapper = WrapperFactory.createForegroundWrapper();
    /**
     * Built in the constructor on its own "hy-updater" task queue, separate from the summary
     * wrapper.
     */
    private final TaskWrapper incrementTaskWrapper;

    /**
     * Id of the summary request in flight, or null when none is; set from sendRequest's return
     * value and cleared by each callback.
     */
    private String summaryRequestId;

    public RequestService(HybridUpgrade hybridUpgrade){
        // Increment requests time out after 5 seconds connecting and 9 seconds reading.
        OKHttpTask task = ChainContext.getWrapperEngine().createBuilder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(9, TimeUnit.SECONDS)
            .build();
        TaskQueue hyExecutorQueue = new TaskQueue("hy-updater", 10, 5);
        incrementTaskWrapper = ChainContext.getWrapperEngine().wrapQueueTask(hyExecutorQueue, task);
        this.localService = hybridUpgrade.getLocalServiceInstance();
    }

    public void requestIncrementPackage(IncrementPackageReqBody reqBody, IRequestListener listener) {
        if (PatchProxy.proxy(new Object[]{reqBody, listener}, this, changeQuickRedirect, false, 29842, new Class[]{IncrementPackageReqBody.class, IRequestListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response is parsed as IncrementPackageResBody; success, error and cancel all reach
        // the caller's listener unchanged.
        Requester requester = RequesterFactory.createWithResponseType(
                new WebService(HybridParameter.GET_WEB_APP_VERSION_INCREMENT_PACKAGE_V750),
                reqBody, IncrementPackageResBody.class);
        incrementTaskWrapper.sendRequest(requester, listener);
    }

    public void fetchSummary(final SummaryListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 29843, new Class[]{SummaryListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels an earlier summary request that is still pending before sending a new one, so at
        // most one id is tracked at a time.
        if (summaryRequestId != null) {
            summaryTaskWrapper.cancelRequest(summaryRequestId);
        }
        summaryRequestId = requestSummary(new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 29845, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cleared first so a later fetchSummary does not try to cancel a request that has
                // already finished.
                summaryRequestId = null;
                // The body was pre-parsed as UpgradeSummaryResBody by the response type set in
                // requestSummary; a null body updates nothing and the listener is not called.
                UpgradeSummaryResBody summary = (UpgradeSummaryResBody) response.getPreParseResponseBody();
                if (summary != null) {
                    // The cache is updated before the listener runs, so the listener can read the
                    // new summary from the cache.
                    localService.getSummaryConfigCache().update(summary);
                    //todo: 建议面向接口编程
                    listener.onSummaryGet(summary);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 29847, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors, business errors and cancels only clear the id; SummaryListener has no
                // failure callback and hears nothing.
                summaryRequestId = null;
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 29846, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                summaryRequestId = null;
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                if (PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false, 29848, new Class[]{CancelInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                summaryRequestId = null;
            }
        });
    }

    private String requestSummary(IRequestListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 29844, new Class[]{IRequestListener.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The summary endpoint takes no parameters, hence the empty body.
        EmptyReqBody reqBody = new EmptyReqBody();
        Requester requester = RequesterFactory.createWithResponseType(
                new WebService(HybridParameter.GET_PROJECT_UPGRADE_SUMMARY),
                reqBody, UpgradeSummaryResBody.class);
        // Returns the request id that fetchSummary keeps for cancelling.
        return summaryTaskWrapper.sendRequest(requester, listener);
    }
}
