/*
 * Sends network requests through a foreground TaskWrapper and ties them to one shared
 * LoadingDialog. sendRequest records each request id and reports a page trace. When a DialogConfig
 * is given, it registers the id in dialogCancelableMap, shows the dialog, and wraps the caller's
 * listener in DefaultLoadingListener, so the dialog is released on success, business error or
 * error. The dialog stays up until every registered id has left that map, so the map works as a
 * count of requests still showing it. Requests are cancelled through cancelRequest,
 * cancelAllRequests, or the user cancelling the dialog, which cancels the ids in cancelableKeys.
 */
package com.qualerel.android.module.network;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.core.R;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.RequestPageMonitor;
import com.qualerel.android.module.trace.utils.NetworkTypeUtil;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.serv.gateway.GatewayService;
import com.qualerel.utils.LogCat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpService {

    /**
     * Hot-patch hook read by every PatchProxy.proxy call below; when a loaded patch reports
     * isSupported, the method returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Maps each request id that is keeping the loading dialog open to its dialog's cancelable
     * flag; the dialog is dismissed only once this map is empty.
     */
    private Map<String, Boolean> dialogCancelableMap;
    /**
     * Ids the user may cancel by cancelling the dialog; showLoading empties this list when a
     * non-cancelable request arrives.
     */
    private List<String> cancelableKeys;
    private final String defaultLoadingText;
    /**
     * Ids of every request sent, in order; only cancelAllRequests empties this list.
     */
    private List<String> pendingRequestKeys;

    private TaskWrapper taskWrapper;

    public HttpService(Context context) {
        this.context = context;
        pendingRequestKeys = new ArrayList<>();

        // One dialog is shared by all requests of this service; a manual cancel cancels each id in
        // cancelableKeys.
        loadingDialog = new LoadingDialog(context) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onManualCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23386, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onManualCancel();
                // Each key leaves dialogCancelableMap before cancelRequest runs, so
                // cancelRequest's containsKey check fails and it does not call dismissLoading for
                // that key.
                for (String key : cancelableKeys) {
                    dialogCancelableMap.remove(key);
                    HttpService.this.cancelRequest(key);
                }
                cancelableKeys.clear();
            }
        };
        // Touching outside never closes the dialog; whether back-cancel works is set per request
        // in showLoading.
        loadingDialog.setCanceledOnTouchOutside(false);
        dialogCancelableMap = Collections.synchronizedMap(new HashMap<String, Boolean>());
        cancelableKeys = Collections.synchronizedList(new ArrayList<String>());
        defaultLoadingText = context.getString(R.string.loading_public_default);
        taskWrapper = WrapperFactory.createForegroundWrapper();
    }

    /**
     * Submits a RequestPageMonitor with page name, service name and network type; skipped when
     * context is not a BaseActivity, which also covers null.
     */
    private void reportRequestTrace(String serviceName) {
        if (PatchProxy.proxy(new Object[]{serviceName}, this, changeQuickRedirect, false, 23385, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((this.context != null) && (this.context instanceof BaseActivity)) {
            TraceClient.createMonitor(RequestPageMonitor.class)
                    .setPageName(((BaseActivity) context).getTrackPageName())
                    .setServiceName(serviceName)
                    .setNetworkType(NetworkTypeUtil.getNetworkType(context))
                    .submit();
        }
    }


    /**
     * Wraps the caller's listener so the request's dialog entry is released before the caller sees
     * success, business error or error; a null inner listener is allowed.
     */
    public class DefaultLoadingListener implements IRequestListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final IRequestListener listener;

        public DefaultLoadingListener(IRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(JsonResponse response, RequestInfo info) {
            if (PatchProxy.proxy(new Object[]{response, info}, this, changeQuickRedirect, false, 23387, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            LogCat.log("--- request ---", String.format("onSuccess [%s] !!!", info.getServiceName()));
            dismissLoading(info.getRequestKey());
            if (listener != null) {
                listener.onSuccess(response, info);
            }
        }

        @Override
        public void onBizError(JsonResponse response, RequestInfo info) {
            if (PatchProxy.proxy(new Object[]{response, info}, this, changeQuickRedirect, false, 23388, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            LogCat.log("--- request ---", String.format("onBizError [%s] !!!", info.getServiceName()));
            dismissLoading(info.getRequestKey());
            if (listener != null) {
                listener.onBizError(response, info);
            }
        }

        @Override
        public void onError(ErrorInfo errInfo, RequestInfo info) {
            if (PatchProxy.proxy(new Object[]{errInfo, info}, this, changeQuickRedirect, false, 23389, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            LogCat.log("--- request ---", String.format("onError [%s] !!!", info.getServiceName()));
            dismissLoading(info.getRequestKey());
            if (listener != null) {
                listener.onError(errInfo, info);
            }
        }

        /**
         * Cancel does not dismiss here; cancelRequest and cancelAllRequests release the dialog
         * entry themselves.
         */
        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            if (PatchProxy.proxy(new Object[]{cancelInfo}, this, changeQuickRedirect, false, 23390, new Class[]{CancelInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                listener.onCanceled(cancelInfo);
            }
        }
    }


    /**
     * Cancels every id sent since the last call, releases the dialog entry of each one still
     * registered, then forgets them all.
     */
    public void cancelAllRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pendingRequestKeys != null && !pendingRequestKeys.isEmpty()) {
            for (String key : pendingRequestKeys) {
                taskWrapper.cancelRequest(key);
                if (dialogCancelableMap.containsKey(key)) {
                    dismissLoading(key);
                }
            }
            pendingRequestKeys.clear();
        }
    }


    /**
     * Cancels one request by id and releases its dialog entry if it has one; an id with no entry
     * leaves the dialog as it is.
     */
    public void cancelRequest(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 23381, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        taskWrapper.cancelRequest(key);
        if (dialogCancelableMap.containsKey(key)) {
            dismissLoading(key);
        }
    }


    /**
     * A null key closes the dialog at once, whatever other requests remain. Otherwise the key's
     * entry is removed and the dialog closes only when no entries remain: with A and B registered,
     * dismissing A keeps it open and dismissing B closes it.
     */
    public void dismissLoading(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 23384, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (key == null) {
            loadingDialog.dismiss();
        } else {
            dialogCancelableMap.remove(key);
            if ((loadingDialog != null) && dialogCancelableMap.isEmpty()) {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * Returns the request id, or null when r is null. The requester's service must be a
     * GatewayService, because its service name is read through a cast. A null loadingDialogConfig
     * sends the request with the caller's listener unchanged and shows no dialog.
     */
    public String sendRequest(Requester r, DialogConfig loadingDialogConfig, IRequestListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{r, loadingDialogConfig, listener}, this, changeQuickRedirect, false, 23380, new Class[]{Requester.class, DialogConfig.class, IRequestListener.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (r == null) {
            return null;
        }
        String key = r.getRequestId();
        pendingRequestKeys.add(key);
        reportRequestTrace(((GatewayService) r.getService()).getServiceName());
        if (loadingDialogConfig == null) {
            taskWrapper.sendRequest(r, listener);
        } else {
            // Registered before the request is sent, so a callback on the wrapped listener finds
            // the entry to remove.
            dialogCancelableMap.put(key, loadingDialogConfig.isCancelable());
            showLoading(loadingDialogConfig, key);
            taskWrapper.sendRequest(r, new DefaultLoadingListener(listener));
        }
        return key;
    }


    /**
     * Shows or updates the shared dialog for one request. The text comes from the config's message
     * resource, or the default text when that id is 0 or less, and it replaces text set by any
     * earlier request.
     */
    public void showLoading(DialogConfig dialogConfig, String key) {
        if (PatchProxy.proxy(new Object[]{dialogConfig, key}, this, changeQuickRedirect, false, 23383, new Class[]{DialogConfig.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int resourceId = dialogConfig.getLoadingMessage();
        String loadingText = (resourceId <= 0) ? this.defaultLoadingText : this.context.getResources().getString(resourceId);
        loadingDialog.setLoadingText(loadingText);
        // A non-cancelable request clears the list, so a later manual cancel covers only
        // cancelable requests added after it.
        if (dialogConfig.isCancelable()) {
            cancelableKeys.add(key);
        } else {
            cancelableKeys.clear();
        }

        // If the dialog is already showing, a cancelable request leaves its state alone and a
        // non-cancelable one makes it non-cancelable, so a dialog once made non-cancelable stays
        // that way for later cancelable requests.
        if (loadingDialog.isShowing()) {
            if (!dialogConfig.isCancelable()) {
                loadingDialog.setCancelable(false);
                loadingDialog.showFlag();
            }
        } else {
            loadingDialog.setCancelable(dialogConfig.isCancelable());
            loadingDialog.show();
        }
    }
}
