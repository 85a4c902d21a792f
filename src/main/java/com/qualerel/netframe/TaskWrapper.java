package com.qualerel.netframe;

import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.entity.JsonResponse;

/**
 * Sends Requesters through one engine, either blocking or with a listener, and cancels them by the
 * id that the asynchronous send returns.
 */
public interface TaskWrapper {

    JsonResponse sendRequest(Requester requester) throws HttpException;

    /**
     * @return the requester's id, the key for cancelRequest
     */
    String sendRequest(Requester requester, IRequestListener listener);

    void cancelRequest(String requestId);

    void destroyRequests();
}
