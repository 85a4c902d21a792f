package com.qualerel.urlroute.core.interceptor;

/**
 * 拦截队列执行结束的回调
 */
public interface InterceptCallback {

    /**
     * @param code {@link Interceptor#STATUS_INTERCEPTOR_PASS}为通过，其余为中断
     */
    void onCompleted(int code);
}
