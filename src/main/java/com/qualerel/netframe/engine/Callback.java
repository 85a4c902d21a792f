package com.qualerel.netframe.engine;

import com.qualerel.net.RealRequest;
import com.qualerel.net.RealResponse;
import com.qualerel.net.exception.HttpException;

/**
 * Result of one asynchronous RequestHolder, called on the queue's worker thread.
 */
public interface Callback {

    /**
     * An HttpException thrown here is reported to onFailure.
     */
    void onResponse(RealResponse response) throws HttpException;

    void onFailure(RealRequest request, HttpException e);
}
