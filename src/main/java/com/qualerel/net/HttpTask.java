package com.qualerel.net;

import com.qualerel.net.exception.HttpException;

/**
 * 执行一次HTTP请求
 */
public interface HttpTask {
    /**
     * Runs the request and blocks until the response is read; transport failures come back as
     * HttpException.
     */
    RealResponse executed(RealRequest request) throws HttpException;
}
