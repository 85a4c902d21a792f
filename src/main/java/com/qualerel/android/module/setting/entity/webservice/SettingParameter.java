/*
 * Describes the home-page settings gateway call as an IParameter. Each constant holds a service
 * name, a default action path and a cache option, and the gateway reads them through action(),
 * serviceName() and cacheOptions(). The action path is chosen on each call from a remote switch,
 * so it can change without adding a constant.
 */
package com.qualerel.android.module.setting.entity.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.switchservice.ServiceConfigUtil;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;
import com.qualerel.utils.string.StringBoolean;

public enum SettingParameter implements IParameter {
    //app首页接口setting
    INDEX_CONFIG("getappindexconfig", "appindexnew/index/getappindexconfig", CacheOptions.NO_CACHE);

    public static ChangeQuickRedirect changeQuickRedirect;

    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;


    SettingParameter(String mServiceName, String mAction, CacheOptions mCache) {
        this.mServiceName = mServiceName;
        this.mAction = mAction;
        this.mCache = mCache;
    }

    @Override
    public String action() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 27600, new Class[]{}, String.class);
        if (result.isSupported)
            return (String) result.result;
        // The switch key is "index_" plus the service name, so INDEX_CONFIG reads
        // "index_getappindexconfig". When StringBoolean.isFalse judges that value false, the fixed
        // handler path is returned; otherwise mAction is returned.
        return StringBoolean.isFalse(ServiceConfigUtil.getInstance().getSwitchService("index_" + serviceName())) ? "appindex/indexhandler.ashx" : mAction;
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
