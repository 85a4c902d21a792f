package com.velralio.base.http;

/**
 * Receives the raw body of a request that is not parsed into a response object.
 */
public interface OriginResponseCallBack {
    void onFinished(byte[] body);
}
