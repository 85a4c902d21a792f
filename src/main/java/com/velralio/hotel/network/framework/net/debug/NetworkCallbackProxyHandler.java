/*
 * Sits behind a dynamic proxy for INetworkCallback, logging each request's outcome before
 * forwarding the call to the wrapped callback. Methods are matched by name: onReady records the
 * start time, while onPost, onCancel and onError build a record from args[0] as the request and
 * args[1] as the body or error. The record is then saved with its timing.
 */
package com.velralio.hotel.network.framework.net.debug;

import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.net.request.IRequest;
import com.velralio.hotel.network.framework.net.request.callback.INetworkCallback;
import com.velralio.hotel.network.framework.netmid.NetConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetworkCallbackProxyHandler implements InvocationHandler {
    private long startTime = 0;
    private INetworkCallback target;

    public NetworkCallbackProxyHandler(INetworkCallback subject) {
        this.target = subject;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        DebugReqInfo reqInfo = null;
        if ("onReady".equals(method.getName())) {
            startTime = System.currentTimeMillis();
        } else if ("onDoing".equals(method.getName())) {
            // nothing to record while the request is in progress
        } else if ("onPost".equals(method.getName())) {
            reqInfo = DebugReqManager.createResponseInfo(((IRequest) args[0]).getReqOption(), (byte[]) args[1]);
        } else if ("onCancel".equals(method.getName())) {
            reqInfo = DebugReqManager.createStateInfo(((IRequest) args[0]).getReqOption(), "canceled");
        } else if ("onError".equals(method.getName())) {
            reqInfo = DebugReqManager.createErrorInfo(((IRequest) args[0]).getReqOption(), (NetFrameworkError) args[1]);
        }
        if (reqInfo != null) {
            reqInfo.setTimeStamp(startTime);
            reqInfo.setTakeTime(System.currentTimeMillis() - startTime);
            DebugReqManager.getInstance(NetConfig.getContext()).save(reqInfo);
        }
        try {
            // Every method, including ones not matched above, is forwarded with the same
            // arguments, and the wrapped callback's result is returned.
            return method.invoke(this.target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers see the callback's own exception rather
            // than InvocationTargetException.
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
