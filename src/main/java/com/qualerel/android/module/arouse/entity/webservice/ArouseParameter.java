/*
 * Describes the gateway service for fetching a back scheme and picks its request path at call
 * time. action() reads a remote switch and returns either a legacy handler path or the constant's
 * own action. The service name and the no-cache option are fixed for each constant.
 */
package com.qualerel.android.module.arouse.entity.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.arouse.provider.ArouseProvider;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;
import com.qualerel.utils.string.StringBoolean;

public enum ArouseParameter implements IParameter {

    GET_BACK_SCHEME("getBackScheme", "appindexnew/index/getbackscheme", CacheOptions.NO_CACHE);

    /**
     * Robust hot-patch hook: when a loaded patch supports a method, the PatchProxy check returns
     * the patch's value and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    ArouseParameter(final String serviceName, final String action, CacheOptions cache) {
        mServiceName = serviceName;
        mAction = action;
        mCache = cache;
    }

    @Override
    public String action() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20490, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // 是否需要从老接口获取数据
        String config = "index_" + serviceName().toLowerCase();
        // For GET_BACK_SCHEME the key is "index_getbackscheme". Only a switch value that
        // StringBoolean.isFalse accepts routes to the legacy path; any other value keeps mAction.
        boolean isFalse = StringBoolean.isFalse(ArouseProvider.INSTANCE.querySwitch(config));

        return isFalse ? "appindex/indexhandler.ashx" : mAction;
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
