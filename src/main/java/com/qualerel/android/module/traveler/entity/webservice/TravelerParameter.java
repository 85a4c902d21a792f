/*
 * Has the same IParameter shape as CommonTravelerParameter and reuses five of its service names,
 * leaving out setpersonal and PassportScan. Those names map to a different action path here, and
 * none of them is cached. Picking this enum or the common one therefore decides which path a
 * request with the same service name is sent to. The accessors return the constructor values
 * unchanged.
 */
package com.qualerel.android.module.traveler.entity.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

public enum TravelerParameter  implements IParameter {

    ADD_LINKER("addlinker", "member/AnvendtePassagerHandler.ashx", CacheOptions.NO_CACHE),
    REMOVE_LINKER("removelinker", "member/AnvendtePassagerHandler.ashx", CacheOptions.NO_CACHE),
    UPDATE_LINKER("updatelinker", "member/AnvendtePassagerHandler.ashx", CacheOptions.NO_CACHE),
    QUERY_LINKER("querylinker", "member/AnvendtePassagerHandler.ashx", CacheOptions.NO_CACHE),
    REMOVE_LINKER_CERT("removelinkercert", "member/AnvendtePassagerHandler.ashx", CacheOptions.NO_CACHE);
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    /**
     * The final fields are set only here, so no call can change a constant's service name, path or
     * cache policy.
     */
    TravelerParameter(String serviceName, String action, CacheOptions cache) {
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
