/*
 * Lists the message-box requests as enum constants. Each constant binds a service name, a handler
 * path returned as the action, and a cache option, and exposes all three through IParameter so
 * network code can read them from one constant. Every constant shown uses CacheOptions.NO_CACHE,
 * so none of these calls is served from cache.
 */
package com.qualerel.android.module.message.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * 消息盒子相关服务所使用的serviceName以及action
 */
public enum MessageParameter implements IParameter {

    /**
     * The first argument becomes serviceName() and the second becomes action(). All constants
     * except PUSH_MESSAGE share the MyMessageHandler path and differ only by service name.
     */
    GET_RED_POINT("getredpoint", "mymessage/MyMessageHandler.ashx", CacheOptions.NO_CACHE),
    REMOVE_RED_POINT("removeredpoint", "mymessage/MyMessageHandler.ashx", CacheOptions.NO_CACHE),
    REMOVE_CONTENT("removecontent", "mymessage/MyMessageHandler.ashx", CacheOptions.NO_CACHE),
    PUSH_MESSAGE("pushmessage", "memberextend/membership/membershiphandler.ashx", CacheOptions.NO_CACHE),

    GET_MSG_BOX_LIST("getmsgboxlist", "mymessage/MyMessageHandler.ashx", CacheOptions.NO_CACHE),
    GET_MSG_BOX_LIST_V2("getmsgboxlistv2", "mymessage/MyMessageHandler.ashx", CacheOptions.NO_CACHE),
    GET_MSG_LIST_V2("getmsglistv2", "mymessage/MyMessageHandler.ashx", CacheOptions.NO_CACHE),
    REMOVE_RED_POINT_V2("removeredpointv2", "mymessage/MyMessageHandler.ashx", CacheOptions.NO_CACHE),
    REMOVE_MSG_V2("removemsgv2", "mymessage/MyMessageHandler.ashx", CacheOptions.NO_CACHE),
    REMOVE_NUMB_POINT("removenumbpoint", "mymessage/MyMessageHandler.ashx", CacheOptions.NO_CACHE),//删除消息提示
    ;

    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    /**
     * The fields are final and set once here, so each constant's values never change at runtime.
     */
    MessageParameter(String serviceName, String action, CacheOptions cacheOptions) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cacheOptions;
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

    public static ChangeQuickRedirect changeQuickRedirect;
}
