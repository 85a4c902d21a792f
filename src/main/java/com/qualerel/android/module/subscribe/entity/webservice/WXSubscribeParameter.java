/*
 * Lists the subscription-message web service calls as an enum implementing IParameter, so each
 * constant supplies the service name, action path and cache option to the network layer. All three
 * constants share one action path and differ only in their service name. None of them caches
 * responses.
 */
package com.qualerel.android.module.subscribe.entity.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * 微信订阅消息
 */
public enum WXSubscribeParameter implements IParameter {
    /**
     * 获取发送参数
     */
    GET_SEND_PARAMETER("getsendparameters", "common/general/weixinhandler.ashx", CacheOptions.NO_CACHE),
    /**
     * 保存订阅模式下用户授权
     */
    SAVE_AUTH("saveauth", "common/general/weixinhandler.ashx", CacheOptions.NO_CACHE),

    /**
     * 发送订阅消息
     */
    SEND_SUBSCRIBE_MSG("sendsubscribemsg", "common/general/weixinhandler.ashx", CacheOptions.NO_CACHE);

    /**
     * Hook used by the patch proxy library, declared here as on the other patchable classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    /**
     * WXSubscribeParameter对象构造函数
     *
     * @param service WebService对应的ServiceName
     * @param action  WebService对应的Action
     * @param cache   WebService的CacheOptions
     */
    WXSubscribeParameter(String service, String action, CacheOptions cache) {
        mServiceName = service;
        mAction = action;
        mCache = cache;
    }

    /**
     * 获取WebService对应的ServiceName
     *
     * @return String 返回WebService对应的ServiceName
     */
    @Override
    public String serviceName() {
        return mServiceName;
    }

    /**
     * Returns the same handler path for every constant, so the service name alone tells the server
     * which operation to run.
     */
    @Override
    public String action() {
        return mAction;
    }

    /**
     * Always NO_CACHE for these constants, so every request goes to the network.
     */
    @Override
    public CacheOptions cacheOptions() {
        return mCache;
    }
}
