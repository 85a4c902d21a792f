/*
 * Lists the gateway calls as IParameter constants; each one pairs a service name with an action
 * path and a cache policy. serviceName, action and cacheOptions return these values unchanged. All
 * seven constants share one action path and NO_CACHE, so the service name alone tells the calls
 * apart. The service name is passed exactly as written, including the mixed case of PassportScan.
 */
package com.qualerel.android.module.traveler.entity.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * 公共部分的
 * <p>
 * 设为本人	setpersonal	member/LinkManHandler.ashx
 * 新增常用联系人	addlinker	member/LinkManHandler.ashx
 * 删除常用联系人	removelinker	member/LinkManHandler.ashx
 * 更新联系人	updatelinker	member/LinkManHandler.ashx
 * 查询常用联系人	querylinker	member/LinkManHandler.ashx
 * 删除联系人证件	removelinkercert	member/LinkManHandler.ashx
 */
public enum CommonTravelerParameter implements IParameter {

    SET_PERSONAL("setpersonal", "member/LinkManHandler.ashx", CacheOptions.NO_CACHE),
    ADD_LINKER("addlinker", "member/LinkManHandler.ashx", CacheOptions.NO_CACHE),
    REMOVE_LINKER("removelinker", "member/LinkManHandler.ashx", CacheOptions.NO_CACHE),
    UPDATE_LINKER("updatelinker", "member/LinkManHandler.ashx", CacheOptions.NO_CACHE),
    QUERY_LINKER("querylinker", "member/LinkManHandler.ashx", CacheOptions.NO_CACHE),
    REMOVE_LINKER_CERT("removelinkercert", "member/LinkManHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * Missing from the table above; its service name is mixed case, unlike the other six.
     */
    PASSPORT_SCAN("PassportScan", "member/LinkManHandler.ashx", CacheOptions.NO_CACHE);
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    /**
     * The fields are final and assigned only here, so each constant's values are fixed once the
     * enum is loaded.
     */
    CommonTravelerParameter(String serviceName, String action, CacheOptions cache) {
        mServiceName = serviceName;
        mAction = action;
        mCache = cache;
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
}
