/*
 * Supplies the values the tracking code reads about the app, the user, the push setup, location
 * and feature switches. There is one abstract method per value, with no defaults.
 */
package com.qualerel.track;

/**
 * isTest answers with a String, while needPageNameVerify and the three other switches return
 * boolean, and positionTime returns a long.
 */
public interface ITrackInfoProvider {

    /**
     * 获取服务器通信参数key
     */
    String appKey();

    /**
     * 获取业务参数subKey
     */
    String subKey();

    /**
     * 获取渠道
     */
    String channelKey();

    /**
     * 获取clientId
     */
    String clientId();

    /**
     * 获取引用来源
     */
    String refId();

    /**
     * 获取唤醒来源refId
     */

    String wakeRefId();

    /**
     * 获取客户端版本
     */
    String version();

    /**
     * 获取PushToken
     */
    String pushToken();

    /**
     * 获取推送类型
     */
    String pushType();

    /**
     * 获取会员id
     */
    String externalMemberId();

    /**
     * 获取城市名称
     */
    String city();

    /**
     * 是否为测试
     */
    String isTest();

    /**
     * 获取经度
     */
    String longitude();

    /**
     * 获取纬度
     */
    String latitude();

    /**
     * 是否需要做页面名称校验
     */
    boolean needPageNameVerify();

    /**
     * 定位回调时间
     */
    long positionTime();

    /**
     * hwPreInstall
     */
    String getHwPreInstall();

    /**
     * 获取手机所在区县
     */
    String county();

    /**
     * 获取手机所在省份
     */
    String province();

    /**
     * 获取手机所在国家
     */
    String country();

    /**
     * 是否启用本地推送
     */
    boolean isLocalPushEnabled();

    /**
     * 是否添加安装时间
     */
    boolean addInstallTime();

    /**
     * 是否启用非推荐数据
     */
    boolean enableUnRecommendData();
}
