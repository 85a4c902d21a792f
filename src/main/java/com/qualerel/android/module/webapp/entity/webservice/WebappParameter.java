/*
 * Gateway service descriptors for the web module: each constant pairs a service name with a
 * handler path and cache options, and every shown constant uses NO_CACHE. action() reads a remote
 * switch keyed by "index_" plus the service name. When that switch reads as false, the request
 * goes to a shared index handler instead of the constant's own path.
 */
package com.qualerel.android.module.webapp.entity.webservice;

import com.qualerel.android.module.switchservice.ServiceConfigUtil;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;
import com.qualerel.utils.string.StringBoolean;

public enum WebappParameter implements IParameter {

    YONGCHE_GETBANKLIST("GetBankList", "yongche/bps/queryhandler.ashx", CacheOptions.NO_CACHE),
    YONGCHE_CY_PREAUTHORIZE("CYPreAuthorize", "yongche/car/payhandler.ashx", CacheOptions.NO_CACHE),
    YONGCHE_PREAUTHORIZE("PreAuthorize", "yongche/car/payhandler.ashx", CacheOptions.NO_CACHE),
    WEBAPP_GET_PROJECT_UPGRADE_SUMMARY("GetProjectUpgradeSummary", "foundation/foundationHandler.ashx", CacheOptions.NO_CACHE),
    IMAGE_UPLOAD("ImageUpload", "common/General/ImageUploadHandler.ashx", CacheOptions.NO_CACHE),
    GET_WEIXIN_CARDCOUPON("Getweixincardcoupon", "common/general/WeiXinCardCouponHandler.ashx", CacheOptions.NO_CACHE),
    WEIXIN_PAYMENT("weixinpayment", "common/pay/WeixinPaymentHandler.ashx", CacheOptions.NO_CACHE),
    UPDATE_APPOINTMENTSSTATE("updateAppointmentsState", "common/pay/WeixinPaymentHandler.ashx", CacheOptions.NO_CACHE),
    /* the member's red packages, for the red package service (RED_PACKAGE) of the web pages */
    GET_RED_PACKAGE_LIST("getredpackagelist", "hongbao/ActivityRedPackageHandler.ashx", CacheOptions.NO_CACHE),
    /*获取真实动态的URL*/
    GET_PAGE_URL_LIST("getpageurllist", "/appindexnew/index/getpageurllist", CacheOptions.NO_CACHE);

    /**
     * Fixed per constant. serviceName() and cacheOptions() return them as given, while action()
     * may replace mServiceAction with the shared handler path.
     */
    private final String mServiceName;
    private final String mServiceAction;
    private final CacheOptions mCache;

    WebappParameter(String serviceName, String serviceAction, CacheOptions cache) {
        this.mServiceName = serviceName;
        this.mServiceAction = serviceAction;
        this.mCache = cache;
    }

    @Override
    public String action() {
        String serviceName = serviceName();
        // For GET_RED_PACKAGE_LIST the lookup key is "index_getredpackagelist".
        String switchConfig = ServiceConfigUtil.getInstance().getSwitchService("index_" + serviceName);
        // Any value that StringBoolean does not treat as false keeps the constant's own handler
        // path.
        if (StringBoolean.isFalse(switchConfig)) {
            return "appindex/indexhandler.ashx";
        }
        return mServiceAction;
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
