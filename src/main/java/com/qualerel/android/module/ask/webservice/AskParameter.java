/*
 * Lists the ask and answer web service calls. Each constant binds a service name, a handler path
 * and a cache policy, which the IParameter accessors return. Every constant uses NO_CACHE, and all
 * of them point at one of two handler paths.
 */
package com.qualerel.android.module.ask.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * 咨询请求参数
 */
public enum AskParameter implements IParameter {
    /**
     * The first argument is returned by serviceName(), the second by action() and the third by
     * cacheOptions().
     */
    GET_ASK_LIST_PROJECT("getasklistproject", "dianping/DianPingHandler.ashx", CacheOptions.NO_CACHE),
    GET_ASK_LIST_PROJECT_WITH_LABEL(
            "getasklistprojectwithlabel", "dianping/DianPingHandler.ashx", CacheOptions.NO_CACHE),
    //提交问题
    SUBMIT_COMMENT_ASK("AskDianPingSubmitAsk", "dianping/DianPingHandler.ashx", CacheOptions.NO_CACHE),
    //提交回答
    SUBMIT_ANSWER_ASK("AskDianPingSubmitAnswer", "dianping/DianPingHandler.ashx", CacheOptions.NO_CACHE),
    //获取咨询详情
    GET_ASK_DETAILS("getaskdetail", "dianping/DianPingHandler.ashx", CacheOptions.NO_CACHE),
    //点赞
    ASK_LIST_USER_GOOD_ANSWER("askdianpinggoodanswer", "dianping/DianPingHandler.ashx", CacheOptions.NO_CACHE),
    //采纳答案
    ASK_DIANPING_ADOPT_ANSWER("askdianpingadoptanswer", "dianping/DianPingHandler.ashx", CacheOptions.NO_CACHE),
    //检测是否未回答点评问题
    ASK_CHECK_ANSWER_OR_NOT("askdianpingcheckanswerornot", "dianping/DianPingHandler.ashx", CacheOptions.NO_CACHE),

    //获取个人中心待回答点评问题列表
    GET_ASK_LIST_USER_NOT_ANSWER("getasklistusernotanswer", "dianping/DianPingCenterHandler.ashx", CacheOptions.NO_CACHE),
    //获取问题列表,（我的咨询，我的回答列表）
    PERSONAL_GET_USER_ASK_LIST("getasklistuserask", "dianping/DianPingCenterHandler.ashx", CacheOptions.NO_CACHE),
    PERSONAL_GET_USER_ANSWER_LIST("getasklistuseranswer", "dianping/DianPingCenterHandler.ashx", CacheOptions.NO_CACHE),

    //获取点评的推荐问答列表
    GET_COMMENT_RECOMMEND_ASK_LIST("getasklist", "dianping/DianPingHandler.ashx", CacheOptions.NO_CACHE);

    /**
     * These are set once in the constructor and returned unchanged by the accessors below.
     */
    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    /**
     * Enum constructors are implicitly private, so the constants above are the only instances.
     */
    private AskParameter(String serviceName, String action, CacheOptions cache) {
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
