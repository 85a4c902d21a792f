/*
 * Implements INetService by mapping request execution, raw GETs, network-status queries,
 * speed-sampling settings and listener registration onto ELongOkHttp, ElongHttpClient and
 * NetConfig. The typed execute overloads all funnel into the four-argument execute. That method
 * copies BaseRequest fields into a RequestOption, sends it, and wraps the caller's callback. On
 * the main thread, the wrapper drops results when the callback is bound to a context whose
 * Activity is finishing or cannot be found. Every method first offers PatchProxy the chance to run
 * a replacement.
 */
package com.velralio.hotel.network.lib.net.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.OriginResponseCallBack;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.interfaces.INetService;
import com.velralio.base.listener.NetStatusChangeListener;
import com.velralio.base.listener.NetStatusInterface;
import com.velralio.base.utils.async.ThreadUtil;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.hotel.network.common.http.ElongHttpClient;
import com.velralio.hotel.network.common.http.ElongReponseCallBack;
import com.velralio.hotel.network.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.network.framework.netmid.NetConfig;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class NetServiceImpl implements INetService {
    /**
     * The patch hook for this class; the anonymous callback inside execute has its own separate
     * hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Walks ContextWrapper chains recursively until it reaches an Activity. For example, a theme
     * wrapper around an Activity yields that Activity after one unwrap. It returns null for a null
     * context or a non-wrapper context, and for the application context once unwrapping reaches
     * its non-wrapper base.
     */
    private Activity getActivity(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6345, new Class[]{Context.class}, Activity.class);
        if (proxy.isSupported) {
            return (Activity) proxy.result;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Decides whether a result may be delivered to callBack. Callbacks not bound to a context are
     * always treated as alive. Bound ones count as alive only when their context resolves to an
     * Activity that is not finishing. A bound callback whose context is the application context
     * therefore resolves to null and counts as not alive.
     */
    private boolean isActivityAlive(ResponseCallBack callBack) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 6344, new Class[]{ResponseCallBack.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!callBack.isContextBound()) {
            return true;
        }
        Activity activity = getActivity(callBack.getContext());
        return (activity == null || activity.isFinishing()) ? false : true;
    }


    /**
     * The response type comes from the request's own bean class, and domain forcing is off because
     * the call goes through the three-argument overload.
     */
    @Override
    public <T extends BaseResponse> void execute(BaseRequest baseRequest, final ResponseCallBack<T> callBack) {
        if (PatchProxy.proxy(new Object[]{baseRequest, callBack}, this, changeQuickRedirect, false, 6340, new Class[]{BaseRequest.class, ResponseCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(baseRequest, baseRequest.getBeanClass(), callBack);
    }

    /**
     * Skips RequestOption building and the activity-alive check: the request and callback go
     * straight to ELongOkHttp's asynchronous path.
     */
    @Override
    public <T extends BaseResponse> void executeOrigin(BaseRequest baseRequest, ResponseCallBack<T> callBack) {
        if (PatchProxy.proxy(new Object[]{baseRequest, callBack}, this, changeQuickRedirect, false, 6339, new Class[]{BaseRequest.class, ResponseCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        ELongOkHttp.getInstance().executeAsync(baseRequest, callBack);
    }

    /**
     * A raw GET with no headers; the callback is handed to ELongOkHttp untouched, so no activity
     * check applies.
     */
    @Override
    public void executeOriginGet(String url, OriginResponseCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{url, callBack}, this, changeQuickRedirect, false, 6348, new Class[]{String.class, OriginResponseCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        ELongOkHttp.getInstance().getOrigin(url, callBack);
    }

    @Override
    public NetStatusInterface.NetStatus getNetStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6333, new Class[0], NetStatusInterface.NetStatus.class);
        return proxy.isSupported ? (NetStatusInterface.NetStatus) proxy.result : ELongOkHttp.getInstance().getNetStatus();
    }

    @Override
    public boolean isHighSpeed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6332, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : ELongOkHttp.getInstance().isHighSpeed();
    }

    @Override
    public void registerNetStatusChangeListener(NetStatusChangeListener netStatusChangeListener) {
        if (PatchProxy.proxy(new Object[]{netStatusChangeListener}, this, changeQuickRedirect, false, 6337, new Class[]{NetStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ELongOkHttp.getInstance().addNetStatusListener(netStatusChangeListener);
    }

    /**
     * A one-way tracking request with no callback, so its outcome never reaches the caller.
     */
    @Override
    public void requestGet(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6346, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ElongHttpClient.sendTrackRequest(url);
    }

    /**
     * The value is passed on as ELongOkHttp's check interval in seconds.
     */
    @Override
    public void setHighSpeedUpdateInervals(int inervals) {
        if (PatchProxy.proxy(new Object[]{new Integer(inervals)}, this, changeQuickRedirect, false, 6336, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ELongOkHttp.getInstance().setCheckIntervalSeconds(inervals);
    }

    /**
     * The value is passed on as ELongOkHttp's timeout threshold.
     */
    @Override
    public void setHightSpeedLimit(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 6335, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ELongOkHttp.getInstance().setTimeoutThreshold(time);
    }

    /**
     * ELongOkHttp.start runs only when the caller reports that launch has ended; nothing else in
     * this class calls it.
     */
    @Override
    public void setLaunchEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ELongOkHttp.getInstance().start();
    }

    /**
     * The count is passed on as ELongOkHttp's sample size.
     */
    @Override
    public void setRecentReqCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 6334, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ELongOkHttp.getInstance().setSampleSize(count);
    }

    /**
     * The trace id is stored in static NetConfig state rather than in any single request.
     */
    @Override
    public void setTraceId(String traceId) {
        if (PatchProxy.proxy(new Object[]{traceId}, this, changeQuickRedirect, false, 6347, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        NetConfig.setTraceId(traceId);
    }

    @Override
    public void unregisterNetStatusChangeListener(NetStatusChangeListener netStatusChangeListener) {
        if (PatchProxy.proxy(new Object[]{netStatusChangeListener}, this, changeQuickRedirect, false, 6338, new Class[]{NetStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ELongOkHttp.getInstance().removeNetStatusListener(netStatusChangeListener);
    }

    /**
     * Fixes isForceDomain to false and keeps the caller's clazz.
     */
    @Override
    public <T extends BaseResponse> void execute(BaseRequest baseRequest, Class<T> clazz, ResponseCallBack<T> callBack) {
        if (PatchProxy.proxy(new Object[]{baseRequest, clazz, callBack}, this, changeQuickRedirect, false, 6341, new Class[]{BaseRequest.class, Class.class, ResponseCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        execute(baseRequest, clazz, callBack, false);
    }

    @Override
    public void executeOriginGet(String url, Map<String, String> headers, OriginResponseCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{url, headers, callBack}, this, changeQuickRedirect, false, 6349, new Class[]{String.class, Map.class, OriginResponseCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        ELongOkHttp.getInstance().getOriginWithHeaders(url, headers, callBack);
    }

    /**
     * Takes the response class from the request, then applies the caller's domain flag.
     */
    @Override
    public <T extends BaseResponse> void execute(BaseRequest baseRequest, ResponseCallBack<T> callBack, boolean isForceDomain) {
        if (PatchProxy.proxy(new Object[]{baseRequest, callBack, new Byte(isForceDomain ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6342, new Class[]{BaseRequest.class, ResponseCallBack.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        execute(baseRequest, baseRequest.getBeanClass(), callBack, isForceDomain);
    }


    @Override
    public <T extends BaseResponse> void execute(BaseRequest baseRequest,
                                                 Class<T> clazz, final ResponseCallBack<T> callBack, boolean isForceDomain) {
        if (PatchProxy.proxy(new Object[]{baseRequest, clazz, callBack, new Byte(isForceDomain ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6343, new Class[]{BaseRequest.class, Class.class, ResponseCallBack.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only non-null fields are copied, so RequestOption keeps its own values for anything the
        // request leaves null.
        RequestOption option = new RequestOption();
        if (baseRequest.getHeaders() != null) {
            option.addHeader(baseRequest.getHeaders());
        }
        if (baseRequest.getHusky() != null) {
            option.setHusky(baseRequest.getHusky());
        }
        // A null clazz leaves the option's bean class as RequestOption set it.
        if (clazz != null) {
            option.setBeanClass(clazz);
        }
        if (baseRequest.getJsonParam() != null) {
            option.setJsonParam(baseRequest.getJsonParam());
        }
        // The gzip flag is copied only when true, so a false request flag leaves the option's own
        // setting in place.
        if (baseRequest.isUpdateGzip()) {
            option.setUpdataGzip(baseRequest.isUpdateGzip());
        }
        if (baseRequest.getTag() != null) {
            option.setTag(baseRequest.getTag());
        }
        if (baseRequest.getCompress() != null) {
            option.setCompress(baseRequest.getCompress());
        }
        // Timeout and retry count are copied unconditionally, whatever their value.
        option.setCustomTimeOut(baseRequest.getCustomTimeOut());
        option.setCustomRetryTimes(baseRequest.getCustomRetryTimes());
        // The response class is read back from the option rather than taken from clazz, so it is
        // whatever the option holds, including when clazz was null.
        ElongHttpClient.sendRequestWithResponseForDomain(option, option.getBeanClass(), new ElongReponseCallBack<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // onResponse, onFailure and onSuccess apply one rule. A null caller callback drops the
            // result. On the main thread the result is passed on only while isActivityAlive holds,
            // and is otherwise silently discarded. Off the main thread it is passed on with no
            // liveness check.
            @Override
            public void onResponse(T response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6352, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    if (ThreadUtil.isMainThread()) {
                        // For example, a bound callback whose Activity has begun finishing returns
                        // here without being called.
                        if (NetServiceImpl.this.isActivityAlive(callBack)) {
                            callBack.onResponse(response);
                            return;
                        }
                        return;
                    }
                    callBack.onResponse(response);
                }
            }

            // A failure message follows the same delivery rule as onResponse.
            @Override
            public void onFailure(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6351, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    if (ThreadUtil.isMainThread()) {
                        if (NetServiceImpl.this.isActivityAlive(callBack)) {
                            callBack.onFailure(s);
                            return;
                        }
                        return;
                    }
                    callBack.onFailure(s);
                }
            }

            // A successful response follows the same delivery rule as onResponse.
            @Override
            public void onSuccess(T baseResponse) {
                if (PatchProxy.proxy(new Object[]{baseResponse}, this, changeQuickRedirect, false, 6350, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    if (ThreadUtil.isMainThread()) {
                        if (NetServiceImpl.this.isActivityAlive(callBack)) {
                            callBack.onSuccess(baseResponse);
                            return;
                        }
                        return;
                    }
                    callBack.onSuccess(baseResponse);
                }
            }
        }, isForceDomain);
    }


}
