/*
 * Lists the four recipient web service calls (query, add, update and remove) that are handed to
 * the network gateway. All four share one handler path, differ only in service name, and use no
 * cache. The gateway reads each constant through the IParameter accessors below.
 */
package com.qualerel.android.module.address.entity.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * 接口地址
 */

public enum AddressParameter implements IParameter {
    /**
     * 查询联系人列表
     */
    QUERY_RECIVER("QueryReciver", "memberextend/membership/ReciverHandler.ashx", CacheOptions.NO_CACHE),

    /**
     * 添加联系人
     */
    ADD_RECIVER("AddReciver", "memberextend/membership/ReciverHandler.ashx", CacheOptions.NO_CACHE),

    /**
     * 修改联系人
     */
    UPDATE_RECIVER("UpdateReciver", "memberextend/membership/ReciverHandler.ashx", CacheOptions.NO_CACHE),

    /**
     * 移除联系人
     */
    REMOVE_RECIVER("RemoveReciver", "memberextend/membership/ReciverHandler.ashx", CacheOptions.NO_CACHE);
    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;
    /**
     * The fields are final and are set once per constant, so the accessors always return the
     * values from the declarations above.
     */
    private AddressParameter(String mServiceName, String mAction, CacheOptions mCache) {
        this.mServiceName = mServiceName;
        this.mAction = mAction;
        this.mCache = mCache;
    }
    @Override
    public String serviceName() {
        return mServiceName;
    }
    @Override
    public String action() {
        return mAction;
    }
    @Override
    public CacheOptions cacheOptions() {
        return mCache;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
