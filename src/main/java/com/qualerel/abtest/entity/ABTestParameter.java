/*
 * Lists the two gateway requests used for A/B testing, each binding a service name, an action path
 * and a cache option that the IParameter getters return. Both share the same action path and
 * NO_CACHE and differ only in service name.
 */
package com.qualerel.abtest.entity;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * AB测试网络请求参数集合
 *
 */
public enum ABTestParameter implements IParameter {

    /**
     * AB测试分流，获取分流结果
     */
    GET_ABTEST_RESULT("getabtestresult", "abtesting/app/shunt/api", CacheOptions.NO_CACHE),

    /**
     * 收集实验结果
     */
    COLLECT_EXP_RESULT("collectexpresult", "abtesting/app/shunt/api", CacheOptions.NO_CACHE);

    /**
     * These public fields hold the values the getters return.
     */
    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    ABTestParameter(String serviceName, String action, CacheOptions cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    @Override
    public String action() {
        return mAction;
    }

    @Override
    public CacheOptions cacheOptions() {
        return mCache;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }
}
