package com.qualerel.netframe;

import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * Receives the end of one asynchronous request: exactly one of the four methods is called, on the
 * main thread.
 */
public interface IRequestListener {

    /**
     * The back end answered with a successful business header.
     */
    void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo);

    /**
     * Transport, HTTP status or parse failure.
     */
    void onError(ErrorInfo errorInfo, RequestInfo requestInfo);

    /**
     * The back end answered, but its header reports a business error.
     */
    void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo);

    void onCanceled(CancelInfo cancelInfo);
}
