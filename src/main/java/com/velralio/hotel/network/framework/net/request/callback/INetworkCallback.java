package com.velralio.hotel.network.framework.net.request.callback;

import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.net.request.IRequest;

import java.util.HashMap;

/**
 * The stages of one request as the driver reports them. onPost gets the raw result: the body bytes
 * under "body" and the response headers under "headers".
 */
public interface INetworkCallback<T> {

    void onReady(IRequest request);

    void onDoing(IRequest request);

    void onPost(IRequest request, HashMap<String, Object> params);

    void onError(IRequest request, NetFrameworkError error);

    void onCancel(IRequest request);
}
