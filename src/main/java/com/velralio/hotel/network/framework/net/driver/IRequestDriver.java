/*
 * An HTTP stack plugs in here. It receives the app Context through initialize and turns each
 * request option and callback into an IRequest.
 */
package com.velralio.hotel.network.framework.net.driver;

import android.content.Context;

import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.hotel.network.framework.net.request.IRequest;
import com.velralio.hotel.network.framework.net.request.callback.INetworkCallback;

/**
 * Makes the requests of one HTTP stack.
 */
public interface IRequestDriver {

    void initialize(Context context);

    <T> IRequest getRequest(BaseRequestOption baseRequestOption, INetworkCallback<T> iNetworkCallback);

    /**
     * This is the same as the generic form, but it takes a raw callback and also passes on the
     * isForceDomain flag.
     */
    IRequest getRequest(BaseRequestOption baseRequestOption, INetworkCallback iNetworkCallback, boolean isForceDomain);
}
