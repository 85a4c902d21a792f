/*
 * Describes the home-page gateway calls as enum constants, each carrying a service name, an action
 * path and a cache policy for the network layer through IParameter. action() checks a remote
 * switch keyed by the lower-cased service name. When that switch is off, every constant falls back
 * to one shared legacy handler path, while its service name and cache options stay the same.
 */
package com.qualerel.android.module.switchservice.entity.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.switchservice.ServiceConfigUtil;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;
import com.qualerel.utils.string.StringBoolean;

/**
 * 动态api列表加载相关接口<br/>
 *
 */
public enum SwitchParameter implements IParameter {
    GET_STARTUP_SERVICES("getstartupservices", "appindexnew/index/getstartupservices", CacheOptions.NO_CACHE),//获取首页启动服务
    GET_DATA_SERVICE("getdataservices", "appindexnew/index/getdataservices", CacheOptions.NO_CACHE),   //获取首页接口服务
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    public final String mServiceName, mAction;
    public final CacheOptions mCache;

    SwitchParameter(String serviceName, String action, CacheOptions cacheOptions) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cacheOptions;
    }

    @Override
    public String action() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27950, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The key comes from the service name, e.g. GET_STARTUP_SERVICES looks up
        // "index_getstartupservices".
        String key = "index_" + serviceName().toLowerCase();

        String service = ServiceConfigUtil.getInstance().getSwitchService(key);
        // Only a value that StringBoolean.isFalse accepts as false turns the service off; any
        // other value keeps the switch on and the constant's own action path is used.
        boolean isServiceSwitchOn = !StringBoolean.isFalse(service);//动态控制开关，服务上挂则为true/下挂则为false
        if (!isServiceSwitchOn) {
            // Both constants return this same path when switched off, so the gateway tells them
            // apart only by serviceName().
            return "appindex/indexhandler.ashx";
        }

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
