/*
 * Declares request execution for BaseRequest objects, with results delivered to a ResponseCallBack
 * typed by a BaseResponse subclass. The overloads differ by an explicit response class, a useDto
 * flag, an encrypt flag, or executeOrigin. Raw GETs by URL skip parsing and hand the bytes to
 * OriginResponseCallBack. The remaining methods report and tune network state: the current status,
 * high-speed detection with its interval and byte limit, a recent request count, a trace id, the
 * launch end, and status-change listeners.
 */
package com.velralio.base.interfaces;

import com.velralio.base.http.BaseRequest;
import com.velralio.base.http.OriginResponseCallBack;
import com.velralio.base.http.ResponseCallBack;
import com.velralio.base.listener.NetStatusChangeListener;
import com.velralio.base.listener.NetStatusInterface;
import com.velralio.framework.netmid.response.BaseResponse;

import java.util.Map;

/**
 * The network service a library registers in ServiceCenter as "ELong_SDK_Net".
 */
public interface INetService extends ILibService {
    <T extends BaseResponse> void execute(BaseRequest baseRequest, Class<T> responseClass, ResponseCallBack<T> responseCallBack);

    <T extends BaseResponse> void execute(BaseRequest baseRequest, Class<T> responseClass, ResponseCallBack<T> responseCallBack, boolean useDto);

    <T extends BaseResponse> void execute(BaseRequest baseRequest, ResponseCallBack<T> responseCallBack, boolean encrypt);

    <T extends BaseResponse> void execute(BaseRequest baseRequest, ResponseCallBack<T> responseCallBack);

    <T extends BaseResponse> void executeOrigin(BaseRequest baseRequest, ResponseCallBack<T> responseCallBack);

    /**
     * A raw-body GET by URL; the second overload also sends the given header map.
     */
    void executeOriginGet(String url, OriginResponseCallBack callBack);

    void executeOriginGet(String url, Map<String, String> headerMap, OriginResponseCallBack callBack);

    void requestGet(String url);

    NetStatusInterface.NetStatus getNetStatus();

    boolean isHighSpeed();

    void setHighSpeedUpdateInervals(int interavals);

    void setHightSpeedLimit(long limitBytes);

    void setRecentReqCount(int count);

    void setTraceId(String traceId);

    /**
     * Pairs with unregisterNetStatusChangeListener, which takes the same listener instance.
     */
    void registerNetStatusChangeListener(NetStatusChangeListener netStatusChangeListener);

    void unregisterNetStatusChangeListener(NetStatusChangeListener netStatusChangeListener);

    void setLaunchEnd();
}
