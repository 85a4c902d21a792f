/*
 * An enum of gateway requests for comments, in which each constant pairs a service name with an
 * action path and a cache option that the IParameter methods return as given. Every constant uses
 * NO_CACHE. All but GET_ORDER_LIST_INFO_NEW point at dianping/json/dianping.html; that one uses
 * the same dianpingcenter.html path as CommentCenterParameter.
 */
package com.qualerel.android.module.comment.entity.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * Requests of the comments: write, list, praise, reply, and the uploads of a comment's photos and video.
 */
public enum CommentParameter implements IParameter {
    /**
     * 提交点评
     */
    SUBMIT_COMMENT("submitdianping", "dianping/json/dianping.html", CacheOptions.NO_CACHE),
    /**
     * 上传点评图片
     */
    UPLOAD_COMMENT_IMAGE("uploaddianpingimg", "dianping/json/dianping.html", CacheOptions.NO_CACHE),
    /**
     * 上传点评视频
     */
    DIANPING_VIDEO_UPLOAD("uploaddianpingvideo", "dianping/json/dianping.html", CacheOptions.NO_CACHE),
    /**
     * 视频上传的临时密钥
     */
    TENCENT_PUT_TOKEN("gettencentputtoken", "dianping/json/dianping.html", CacheOptions.NO_CACHE),
    /**
     * 点评列表
     */
    GET_COMMENT_LIST("getdianpinglist", "dianping/json/dianping.html", CacheOptions.NO_CACHE),
    /**
     * 点赞
     */
    PRAISE_COMMENT("praisedianping", "dianping/json/dianping.html", CacheOptions.NO_CACHE),
    /**
     * 回复点评
     */
    DIANPING_REPLY("dianpingreply", "dianping/json/dianping.html", CacheOptions.NO_CACHE),
    /**
     * 删除回复
     */
    DIANPING_REPLY_DELETE("dianpingreplydelete", "dianping/json/dianping.html", CacheOptions.NO_CACHE),
    /**
     * 旅游顾问信息
     */
    GET_COMMENT_CONSULTANT_INFO("getconsultantsimpleinfo", "dianping/json/dianping.html", CacheOptions.NO_CACHE),
    /**
     * 待点评订单
     */
    GET_ORDER_LIST_INFO_NEW("getorderlistinfonew", "dianping/json/dianpingcenter.html", CacheOptions.NO_CACHE);

    /**
     * These fields are public and final, so callers may read them directly as well as through the
     * methods below, which add nothing to the stored values.
     */
    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    /**
     * Adding a request means adding a constant with all three values, because none of them has a
     * default.
     */
    CommentParameter(String serviceName, String action, CacheOptions cache) {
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
