/*
 * Sends hotel page network requests and removes duplicate preload requests through a shared cache
 * and running-request registry keyed per request. preLoad answers from the cache, queues the
 * caller behind a running request with the same key, or starts a new request that reports back to
 * this object. When that request ends, onTaskPost caches the response, clears the running and
 * await entries, and forwards the response to netOpInterface; cancel, timeout and error only clear
 * entries. executeRequest skips the cache. Mock configs win over both paths, and monitoring
 * applies only after init.
 */
package com.velralio.android.hotelcontainer.network.preload;

import android.text.TextUtils;
import android.util.Log;

import com.velralio.android.hotelcontainer.network.mock.HotelMockUtil;
import com.velralio.android.hotelcontainer.network.monitor.HotelNetMonitorManager;
import com.velralio.android.hotelcontainer.network.monitor.HotelNetMonitorOnce;
import com.velralio.android.hotelcontainer.network.preload.entity.HotelReqEntity;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 酒店预加载请求类
 */

public class HotelBaseRequest implements HotelRequestInterface,
        IResponseCallback {

    /**
     * Patch hook checked at the start of each non-empty method; when a patch reports isSupported,
     * its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives successful preload responses, both fresh ones from onTaskPost and replayed cache
     * hits; null until init, and each use is null-checked.
     */
    private HotelNetOpInterface netOpInterface;

    /**
     * Created in init; while null, requests run without start notifications or wrapped callbacks.
     */
    private HotelNetMonitorManager monitorManager;
    private String pageName;

    /**
     * Should run before any request so monitoring and the response listener take effect; calling
     * it again replaces the monitor manager with a new one.
     */
    public void init(String pageName,
                     HotelNetOpInterface hotelNetOpInterface, HotelNetMonitorOnce.HotelNetMonitorUploadCallBack uploadCallback) {
        if (PatchProxy.proxy(new Object[]{pageName, hotelNetOpInterface, uploadCallback}, this, changeQuickRedirect, false, 2274, new Class[]{String.class, HotelNetOpInterface.class, HotelNetMonitorOnce.HotelNetMonitorUploadCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pageName = pageName;
        netOpInterface = hotelNetOpInterface;
        monitorManager = new HotelNetMonitorManager();
        monitorManager.setUploadCallback(uploadCallback);
    }


    @Override
    public void onTaskPost(final ElongRequest elongRequest, IResponse<?> iResponse) {
        if (PatchProxy.proxy(new Object[]{elongRequest, iResponse}, this, changeQuickRedirect, false, 2277, new Class[]{ElongRequest.class, IResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Await entries get this response first and are dropped only at the end, after the running
        // entry is cleared and the response is cached.
        HotelPreLoadReqManager.updateAwaitReq(elongRequest, iResponse);
        Log.e("preload", "onTaskPost");

        // Each terminal handler passes its own code here: 0 on post, 1 on cancel, 2 on timeout, 3
        // on error; only this path supplies a response.
        HotelPreLoadReqManager.removeRunningReq(elongRequest, iResponse, null, 0);

        // 预加载缓存
        IResponse<?> mIResponse = iResponse;
        // Feeds the cache that preLoad checks before going to the network.
        HotelPreLoadReqManager.addPreLoadReq(elongRequest, mIResponse);

        HotelPreLoadReqManager.removeAwaitReq(elongRequest);

        if (null != netOpInterface) {
            netOpInterface.netWorkCallBack(mIResponse);
        }
    }

    /**
     * Nothing needs tracking before the request starts or while it is in flight.
     */
    @Override
    public void onTaskReady(ElongRequest elongRequest) {
    }


    @Override
    public void onTaskDoing(ElongRequest elongRequest) {

    }


    /**
     * Cancel, timeout and error only clear the running and await entries; nothing is cached and
     * netOpInterface is not called.
     */
    @Override
    public void onTaskCancel(ElongRequest elongRequest) {
        if (PatchProxy.proxy(new Object[]{elongRequest}, this, changeQuickRedirect, false, 2278, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        HotelPreLoadReqManager.removeRunningReq(elongRequest, null, null, 1);
        HotelPreLoadReqManager.removeAwaitReq(elongRequest);
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest elongRequest) {
        if (PatchProxy.proxy(new Object[]{elongRequest}, this, changeQuickRedirect, false, 2279, new Class[]{ElongRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        HotelPreLoadReqManager.removeRunningReq(elongRequest, null, null, 2);
        HotelPreLoadReqManager.removeAwaitReq(elongRequest);
    }

    @Override
    public void onTaskError(ElongRequest elongRequest, NetFrameworkError errorInfo) {
        if (PatchProxy.proxy(new Object[]{elongRequest, errorInfo}, this, changeQuickRedirect, false, 2280, new Class[]{ElongRequest.class, NetFrameworkError.class}, Void.TYPE).isSupported) {
            return;
        }
        HotelPreLoadReqManager.removeRunningReq(elongRequest, null, errorInfo, 3);
        HotelPreLoadReqManager.removeAwaitReq(elongRequest);

    }

    /**
     * 执行一个非预加载请求
     */
    @Override
    public ElongRequest executeRequest(RequestOption option, IResponseCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{option, callback}, this, changeQuickRedirect, false, 2275, new Class[]{RequestOption.class, IResponseCallback.class}, ElongRequest.class);
        if (proxyResult.isSupported) {
            return (ElongRequest) proxyResult.result;
        }
        ElongRequest request = null;
        // Bypasses the preload cache: each call goes to the mock or a new RequestExecutor request,
        // and monitoring is told it is not a preload (false).
        if (monitorManager != null) {
            monitorManager.notifyNetStart(option, pageName, false);
            callback = monitorManager.wrapCallback(callback);
        }
        // Mock is used only when enabled globally and this option has a mock config; both branches
        // get the wrapped callback.
        if (HotelMockUtil.mockEnabled && HotelMockUtil.hasMockConfig(option)) {
            request = HotelMockUtil.requestWithMock(option, callback);
        } else {
            request = RequestExecutor.create(option, callback);
        }

        return request;
    }


    @Override
    public ElongRequest preLoad(IHusky iHusky, RequestOption option,
                                Class<? extends IResponse<?>> clazz,
                                IResponseCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iHusky, option, clazz, callback}, this, changeQuickRedirect, false, 2276, new Class[]{IHusky.class, RequestOption.class, Class.class, IResponseCallback.class}, ElongRequest.class);
        if (proxyResult.isSupported) {
            return (ElongRequest) proxyResult.result;
        }
        ElongRequest request = null;
        // Reported as a preload start (true) before any cache decision, so cache hits and queued
        // calls are counted too.
        if (monitorManager != null) {
            monitorManager.notifyNetStart(option, pageName, true);
        }
        // An empty key turns off deduplication, and the request simply runs with the caller's
        // callback in the last branch.
        String key = HotelPreLoadReqManager.keyBeforeHttp(option);
        // Mock wins over the cache and running-request checks; the key is computed but not used on
        // this path.
        if (HotelMockUtil.mockEnabled && HotelMockUtil.hasMockConfig(option)) {
            if (monitorManager != null) {
                callback = monitorManager.wrapCallback(callback);
            }
            return HotelMockUtil.requestWithMock(option, callback);
        }
        if (!TextUtils.isEmpty(key)) {
            // 拿到缓存的处理之后的结果
            // 1.缓存在 2.没有在运行的req
            if (HotelPreLoadReqManager.hasPreLoadReq(key)
                    && (null != HotelPreLoadReqManager.getPreLoadReq(key))
                    && !HotelPreLoadReqManager.hasRunningReq(key)
                    && HotelPreLoadReqManager.isSameLocation(key, option)) {
                // Cache hit: the caller is answered synchronously with the stored response and no
                // request is sent, so the method returns null; callback must be non-null here.
                HotelReqEntity reqEntity = HotelPreLoadReqManager.getPreLoadReq(key);
                ElongRequest eRequest = reqEntity.getElongRequest();
                if (eRequest != null) {
                    // Merges the cached request's option with the caller's option (flag true)
                    // before replay; skipped when the cached entry holds no request.
                    HotelPreLoadReqManager.mergeIntoFrom(option, eRequest.getOption(), true);
                }
                if (monitorManager != null) {
                    callback = monitorManager.wrapCallback(callback);
                }
                // eRequest may be null here and is passed through unchanged.
                callback.onTaskPost(eRequest, reqEntity.getiResponse());

                if (null != netOpInterface) {
                    netOpInterface.netWorkCallBack(reqEntity.getiResponse());
                }
            } else {
                // A request with this key is in flight, so the caller is queued with its wrapped
                // callback and null is returned instead of starting a duplicate.
                if (HotelPreLoadReqManager.hasRunningReq(key)) {
                    Log.e("preLoad", option.getHusky().getName() + "有正在运行的req");
                    if (monitorManager != null) {
                        callback = monitorManager.wrapCallback(callback);
                    }
                    HotelPreLoadReqManager.addAwaitReq(key, option, callback);
                } else { // 没有正在运行的req
                    Log.e("preLoad", option.getHusky().getName()
                            + "没有缓存 也没有正在运行的req");
                    // The caller's callback goes to the manager, while the network request reports
                    // to this object, so the handlers above do the caching and cleanup.
                    HotelPreLoadReqManager.addRunningReq(key, callback);
                    if (monitorManager != null) {
                        request = RequestExecutor.create(option, monitorManager.wrapCallback(this));
                    } else {
                        request = RequestExecutor.create(option, this);
                    }
                }
            }

        } else {
            //key is null 说明没有缓存
            Log.e("preLoad", option.getHusky().getName() + " 缓存key是null");
            // No key means no cache or queueing, so the caller's own callback is used directly.
            if (monitorManager != null) {
                request = RequestExecutor.create(option, monitorManager.wrapCallback(callback));
            } else {
                request = RequestExecutor.create(option, callback);
            }

        }
        // Non-null only when a new network request or mock request was created here.
        return request;
    }


}
