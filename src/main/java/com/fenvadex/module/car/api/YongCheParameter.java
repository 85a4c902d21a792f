/*
 * Maps each self-service car request to the three values the gateway layer reads through
 * IParameter: a service name, an action path and a cache option. Each constant passes these to the
 * constructor, which stores them in final fields, and the three overrides return those fields, so
 * a constant's values never change after class loading. Every constant uses CacheOptions.NO_CACHE,
 * so none of these requests is cached through that option.
 */
package com.fenvadex.module.car.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * ONLY ADD NEW API. DO NOT CHANGE OLD API.
 * <p>
 * 自助用车
 */
public enum YongCheParameter implements IParameter {
        /**
         * The first argument becomes serviceName() and the second becomes action(). Entries in
         * this style put the endpoint name first and a shared module path second, so several
         * constants differ only in their first value.
         */
        GET_TAB_LIST("getTabList", "internalcar-rainbow-api/resource", CacheOptions.NO_CACHE),
    /**
     * 根据经纬度获取地址
     */
        GET_ADDRESS_BY_LOCATION("getAddressByLocation", "internalcar-rainbow-api/resource", CacheOptions.NO_CACHE),
        GET_MY_FLIGHT_INFO("getmyflightinfo", "internalcar-rainbow-api/resource", CacheOptions.NO_CACHE),
        /**
         * Same endpoint-first style as the entries above, but under the carorder path instead of
         * resource.
         */
        GET_COUPONS_INFO("indexCouponTips", "internalcar-rainbow-api/carorder", CacheOptions.NO_CACHE),
        /**
         * Gateway-style entries: the action is the service name prefixed with
         * car_app_gateway/quickcar/, so noticeComponent/queryInfo becomes
         * car_app_gateway/quickcar/noticeComponent/queryInfo.
         */
        GET_NOTICE_LIST("noticeComponent/queryInfo", "car_app_gateway/quickcar/noticeComponent/queryInfo", CacheOptions.NO_CACHE),
        GET_OPERATING_AD("materielTicket/get", "car_app_gateway/quickcar/materielTicket/get", CacheOptions.NO_CACHE),
        GET_COMMITMENT_PROBLEM("tip", "car_app_gateway/quickcar/tip", CacheOptions.NO_CACHE),
        GET_AIRPORT_STATION_AD("home/geyMemberCenter","car_app_gateway/quickcar/home/geyMemberCenter",CacheOptions.NO_CACHE),
        /**
         * The trailing slash is part of both strings, and serviceName() and action() return it
         * unchanged.
         */
        GET_GEO_FENCE_INFO("traffic/api/map/poi/info/", "car_app_gateway/quickcar/traffic/api/map/poi/info/", CacheOptions.NO_CACHE),
        GET_FORECAST_TRIP_USE_TIME("traffic/api/process/estimate/route/", "car_app_gateway/quickcar/traffic/api/process/estimate/route/", CacheOptions.NO_CACHE),
        GET_FORECAST_TRIP_NO_TIME("getrouteandtime", "internalcar-rainbow-api/resource", CacheOptions.NO_CACHE),
        GET_HISTORY_POI_LIST("traffic/api/basic/history/poi/", "car_app_gateway/quickcar/traffic/api/basic/history/poi/", CacheOptions.NO_CACHE),
        GET_AIRPORT_HISTORY_POI("traffic/api/basic/rec/terminal/", "car_app_gateway/quickcar/traffic/api/basic/rec/terminal/", CacheOptions.NO_CACHE),
        /**
         * Unlike its neighbours, this entry pairs a traffic path with the fixed action
         * quickcar/commonService rather than a prefixed copy of the path; GET_SAFE_CENTER_INFO
         * does the same.
         */
        GET_STATION_HISTORY_POI("traffic/api/basic/rec/station/", "quickcar/commonService", CacheOptions.NO_CACHE),
        /**
         * Shares the service name commonAddress with GET_COMMON_ADDRESS and differs only in its
         * action, so serviceName() alone cannot tell the two apart.
         */
        GET_HOME_COMPANY("commonAddress", "internalcar-rainbow-api/resource", CacheOptions.NO_CACHE),
        DEL_HOME_COMPANY("historyPoi/delCommonAddress", "car_app_gateway/quickcar/historyPoi/delCommonAddress", CacheOptions.NO_CACHE),
        GET_TO_TRAVEL_ORDER("flightTrainList", "car_app_gateway/quickcar/flightTrainList", CacheOptions.NO_CACHE),
        PICK_UP_TURN_INSTANT("validUseCar/useTime", "car_app_gateway/quickcar/validUseCar/useTime", CacheOptions.NO_CACHE),
        USE_TIME_WATCHER("traffic/api/process/default/time/", "car_app_gateway/quickcar/traffic/api/process/default/time/", CacheOptions.NO_CACHE),
        GET_HOUSEKEEPER_LOGO("pickUpManage/getConfig", "car_app_gateway/quickcar/pickUpManage/getConfig", CacheOptions.NO_CACHE),
        GET_SECURITY_CENTER_NOTICE("noticeComponent/safe", "car_app_gateway/quickcar/noticeComponent/safe", CacheOptions.NO_CACHE),
        GET_SAFE_CENTER_INFO("safeCenter/page", "quickcar/commonService", CacheOptions.NO_CACHE),
        GET_NEAR_CAR_LIST("traffic/api/supplier/nearby/car/", "car_app_gateway/quickcar/traffic/api/supplier/nearby/car/", CacheOptions.NO_CACHE),
        GET_NEARBY_CAR_LIST("quickcar/nearby/carinfo","car_app_gateway/quickcar/nearby/carinfo",CacheOptions.NO_CACHE),
        JUDGE_BOOKING_TRANSFER("traffic/api/process/reminder/", "car_app_gateway/quickcar/traffic/api/process/reminder/", CacheOptions.NO_CACHE),
        GET_ICON_CONFIG_AD("price/getIconConfig/", "car_app_gateway/quickcar/price/getIconConfig/", CacheOptions.NO_CACHE),
        GET_PASSWORD_COUPON("materielTicket/queryTicket","car_app_gateway/quickcar/materielTicket/queryTicket",CacheOptions.NO_CACHE),
        GET_RECOMMEND_POI("recommendTips/get","car_app_gateway/quickcar/recommendTips/get",CacheOptions.NO_CACHE),
        GET_COMMON_ADDRESS("commonAddress", "car_app_gateway/quickcar/commonAddress", CacheOptions.NO_CACHE),
        GET_TASK_DETAIL("taskChallenge/detailTaskEntry", "car_app_gateway/quickcar/taskChallenge/detailTaskEntry", CacheOptions.NO_CACHE),
        GET_RECEIVE_TASK("taskChallenge/receiveTask", "car_app_gateway/quickcar/taskChallenge/receiveTask", CacheOptions.NO_CACHE),
        GET_RECEIVE_TASK_PRIZE("taskChallenge/receivePrize", "car_app_gateway/quickcar/taskChallenge/receivePrize", CacheOptions.NO_CACHE),
        GET_CRAZY_COUPONS("activityCouponRebate/get", "car_app_gateway/quickcar/activityCouponRebate/get", CacheOptions.NO_CACHE),
        UPLOAD_INDEX_LOG("mintorGateway/mintorcollect/logCollect/frontEnd", "car_app_gateway/quickcar/mintorGateway/mintorcollect/logCollect/frontEnd", CacheOptions.NO_CACHE);

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 接口地址
     */
    public final String mServiceName;
    /**
     * Path string returned by action(); depending on the entry it is either a shared module path
     * or the full gateway path.
     */
    public final String mAction;
    /**
     * Cache policy handed to the network layer through cacheOptions().
     */
    public final CacheOptions mCache;

    /**
     * The first parameter is named uri but is stored as the service name. Arguments are
     * positional, so swapping the first two strings in a constant swaps what serviceName() and
     * action() return.
     */
    YongCheParameter(String uri, String action, CacheOptions cache) {
        this.mServiceName = uri;
        this.mAction = action;
        this.mCache = cache;
    }

    /**
     * The three accessors return the stored fields with no null checks or defaults.
     */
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
