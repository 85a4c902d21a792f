/*
 * An enum of gateway requests in which each constant carries a service name, an action path and a
 * cache option, and the three IParameter methods hand these back unchanged. All four constants
 * share one action path and NO_CACHE, so only the service name tells them apart.
 */
package com.qualerel.android.module.comment.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * Requests of the personal comment centre.
 */
public enum CommentCenterParameter implements IParameter {
    /**
     * 删除点评图片
     */
    DELETE_PICTURE("deletedianpingimg", "dianping/json/dianpingcenter.html", CacheOptions.NO_CACHE),
    /**
     * 修改点评
     */
    EDIT_COMMENT("editdianping", "dianping/json/dianpingcenter.html", CacheOptions.NO_CACHE),
    /**
     * 写点评页的配置文案
     */
    GET_CONTENT_CONFIG("getdianpingconfigcontent", "dianping/json/dianpingcenter.html", CacheOptions.NO_CACHE),
    /**
     * 项目资源信息
     */
    GET_PROJECT_RESOURCE_INFO("getprojectinfo", "dianping/json/dianpingcenter.html", CacheOptions.NO_CACHE);

    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    /**
     * The values are fixed per constant when the class loads and the fields are final, so they
     * never change at run time.
     */
    CommentCenterParameter(String serviceName, String action, CacheOptions cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    @Override
    public String action() {
        return mAction;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    @Override
    public CacheOptions cacheOptions() {
        return mCache;
    }
}
