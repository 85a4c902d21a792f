/*
 * Reports the start and end of network requests to a pluggable monitor, and wraps response
 * callbacks so that each final outcome is reported after the real callback has run. Until
 * setUploadCallback is called, monitor is null and both notify methods do nothing. The caller
 * invokes notifyNetStart before the request is sent. The ProxyResponseCallback returned by
 * wrapCallback calls this manager's notifyNetEnd on timeout, error, success and cancel. In debug
 * builds it also saves each of those outcomes through HotelDebugSaveNetData.
 */
package com.velralio.android.hotelcontainer.network.monitor;

import com.velralio.android.hotelcontainer.debug.HotelDebugSaveNetData;
import com.velralio.android.hotelproxy.config.IConfig;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 监控管理类
 * 封装IHotelNetMonitor接口，负责回调监控
 */
public class HotelNetMonitorManager {
    /**
     * Robust patch redirect: every method first asks PatchProxy whether a patch handles the call,
     * and returns early when isSupported is true, using the patch's result if the method returns a
     * value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by both notify methods, and replaced on each setUploadCallback call, so later events
     * go to the newest monitor.
     */
    public IHotelNetMonitor monitor;

    public void setUploadCallback(final HotelNetMonitorOnce.HotelNetMonitorUploadCallBack uploadCallBack) {
        if (PatchProxy.proxy(new Object[]{uploadCallBack}, this, changeQuickRedirect, false, 2258, new Class[]{HotelNetMonitorOnce.HotelNetMonitorUploadCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call builds a new monitor, and the previous monitor and its callback are dropped.
        monitor = new HotelNetMonitorOnce(uploadCallBack);
    }

    public void notifyNetStart(RequestOption option, String pageName, boolean isPagePreLoad) {
        if (PatchProxy.proxy(new Object[]{option, pageName, new Byte(isPagePreLoad ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2259, new Class[]{RequestOption.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (monitor != null) {
            monitor.onNetStart(option, pageName, isPagePreLoad);
        }
    }

    public void notifyNetEnd(ElongRequest requestAfterHttp, IResponse<?> response, NetResponseStatus status) {
        if (PatchProxy.proxy(new Object[]{requestAfterHttp, response, status}, this, changeQuickRedirect, false, 2261, new Class[]{ElongRequest.class, IResponse.class, NetResponseStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null request is ignored because the monitor reads the request's option to build its
        // record; a null response is allowed and is what every non-success outcome passes.
        if (monitor != null && requestAfterHttp != null) {
            monitor.onNetEnd(requestAfterHttp, response, status);
        }
    }

    public IResponseCallback wrapCallback(IResponseCallback realCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{realCallback}, this, changeQuickRedirect, false, 2260, new Class[]{IResponseCallback.class}, IResponseCallback.class);
        if (proxy.isSupported) {
            return (IResponseCallback) proxy.result;
        }
        // The wrapper is an inner class, so it reports through whatever monitor this manager holds
        // when the event fires, not the one it held when wrapping.
        return new ProxyResponseCallback(realCallback);
    }

    /**
     * Outcome handed to the monitor, which turns it into "success", "error", "cancel" or
     * "timeout".
     */
    public enum NetResponseStatus {
        SUCCESS, FAIL, CANCEL, TIMEOUT;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 在此类中添加回调事件
     */
    public class ProxyResponseCallback implements IResponseCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * When null, every callback does nothing: no forwarding, no monitor report and no debug
         * save.
         */
        public IResponseCallback delegate;

        public ProxyResponseCallback(IResponseCallback delegate) {
            this.delegate = delegate;
        }

        public void saveNetData(ElongRequest request, IResponse<?> response, int code) {
            // Returns early unless IConfig.isDebug() is true, so release builds save nothing; code
            // is 200 for success, 500 for timeout and cancel, and the framework error code for
            // errors.
            if (PatchProxy.proxy(new Object[]{request, response, new Integer(code)}, this, changeQuickRedirect, false, 2267, new Class[]{ElongRequest.class, IResponse.class, Integer.TYPE}, Void.TYPE).isSupported || !IConfig.isDebug()) {
                return;
            }
            HotelDebugSaveNetData.Companion.saveNetWorkData(request, response, code);
        }

        @Override
        public void onTaskTimeoutMessage(ElongRequest request) {
            if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 2269, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
                return;
            }
            if (delegate != null) {
                // The delegate runs first, so the real callback handles the result before
                // monitoring and saving happen.
                delegate.onTaskTimeoutMessage(request);
                notifyNetEnd(request, null, NetResponseStatus.TIMEOUT);
                saveNetData(request, null, 500);
            }
        }

        @Override
        public void onTaskDoing(ElongRequest request) {
            if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 2265, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
                return;
            }
            // Intermediate stages are only forwarded; they produce no end report and no saved
            // data.
            if (delegate != null) {
                delegate.onTaskDoing(request);
            }
        }

        @Override
        public void onTaskReady(ElongRequest request) {
            if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 2264, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
                return;
            }
            if (delegate != null) {
                delegate.onTaskReady(request);
            }
        }

        @Override
        public void onTaskError(ElongRequest request, NetFrameworkError error) {
            if (PatchProxy.proxy(new Object[]{request, error}, this, changeQuickRedirect, false, 2270, new Class[]{ElongRequest.class, NetFrameworkError.class}, Void.TYPE).isSupported) {
                return;
            }
            if (delegate != null) {
                delegate.onTaskError(request, error);
                notifyNetEnd(request, null, NetResponseStatus.FAIL);
                // The error's own code is saved here instead of a fixed value.
                saveNetData(request, null, error.getErrorCode());
            }
        }

        @Override
        public void onTaskPost(ElongRequest request, IResponse<?> iResponse) {
            if (PatchProxy.proxy(new Object[]{request, iResponse}, this, changeQuickRedirect, false, 2266, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            if (delegate != null) {
                delegate.onTaskPost(request, iResponse);
                // Only the success path passes the response on, which lets the monitor read the
                // server's error code and message.
                notifyNetEnd(request, iResponse, NetResponseStatus.SUCCESS);
                saveNetData(request, iResponse, 200);
            }
        }

        @Override
        public void onTaskCancel(ElongRequest request) {
            if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 2268, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
                return;
            }
            if (delegate != null) {
                delegate.onTaskCancel(request);
                notifyNetEnd(request, null, NetResponseStatus.CANCEL);
                // Cancel is saved with the same 500 code as timeout; only the monitor status tells
                // them apart.
                saveNetData(request, null, 500);
            }
        }
    }
}
