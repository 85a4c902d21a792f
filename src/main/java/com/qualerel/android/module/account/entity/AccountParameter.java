/*
 * Lists the account module's gateway requests as enum constants. Each constant carries three fixed
 * values: an operation name, a handler path and a cache option. The network layer reads them
 * through the IParameter interface, and its three accessors return those values unchanged. Every
 * entry uses NO_CACHE except the city list, so login, code and binding calls are never served from
 * cache. To add a request, add a constant whose three arguments follow the same order.
 */
package com.qualerel.android.module.account.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * 申明所有的参数对应的action字符串、key、及缓存描述
 *
 */
public enum AccountParameter implements IParameter {
    //登录注册
    GET_LOGIN("Loginv3", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    HOME_LOGIN("HomeLogin", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    HOME_LOGIN_V2("homeloginv2", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    GET_LOGIN_DYNAMIC_CODE("getlogindynamiccode", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    LOGIN_BY_DYNAMIC_CODE("loginbydynamiccode", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    GET_VERIFICATION_CODE_REGISTER("getverificationcoderegister", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    /**
     * Has the same operation name, path and cache option as GET_VERIFICATION_CODE_REGISTER, so
     * both constants give identical parameters and only the enum constant itself tells them apart.
     */
    GET_VOICE_VERIFICATION_CODE_REGISTER("getverificationcoderegister", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    GET_VERIFICATION_CODE_INTER("getverificationcoderegisterinter", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    LOGIN_BY_DYNAMIC_CODE_INTER("loginbydynamiccodeinter", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    REGISTER("RegisterV2", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    AUTO_REGISTER("autoRegister", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    CHECK_MOBILE_REGISTER("CheckMobileRegister", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    GET_VERIFICATIONCODE("GetVerificationCode", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    UPDATE_PASSWORD_WITHOUTORIGINAL("UpdatePasswordWithoutOriginal", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    UPDATE_PASSWORD("UpdatePassword", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    GET_BIND_MEMBER_MOBILE_CODE("getbindmembermobilecode", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    CONFIRM_VERIFICATION_CODE_MEMBER("confirmverificationcodemember", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    CONFIRM_BIND_MEMBER_MOBILE_CODE_WOPWD("confirmbindmembermobilecodewopwd", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    SOCIAL_USER_BIND("SocialUserBind", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    SOCIAL_USER_UNBUNDLING("SocialUserUnbundling", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    CHECK_SOCIAL_USER_BIND("checksocialuserbind", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    UPDATE_USER_INFO("UpdateUserInfo", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    GET_VOICE_VERIFY_CODE("getvoiceverifycode", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    CONFIRM_VOICE_VERIFY_CODE_LOGIN("confirmvoiceverifycodelogin", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    QUERY_MEMBER_INFO("QueryMemberInfo", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    CHECK_BLACK_LIST("checkblacklist", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    CONFIRM_VOICE_VERIFY_CODE_DYNAMIC_LOGIN("confirmvoiceverifycodedynamiclogin", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    GET_DYNAMIC_CODE_BY_SOCIAL_USER_BIND("getdynamiccodebysocialuserbind", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    SOCIAL_USER_BIND_BY_DYNAMIC_CODE("socialuserbindbydynamiccode", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    GET_BIND_LIST("getbindlist", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    TRACE_OUT_LOGIN("traceoutlogin", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),
    /**
     * Targets ActivityRedPackageHandler.ashx, the only entry that does not use the membership
     * handler or the car gateway route.
     */
    GET_ACTIVITY_TEMPLATE("getactivitytemplate", "hongbao/ActivityRedPackageHandler.ashx", CacheOptions.NO_CACHE),
    GET_APP("getapp", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    GET_UPDATE_MEMBER_EMAIL_CODE("getupdatememberemailcode", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    CONFIRM_MEMBER_EMAIL_CODE("confirmmemberemailcode", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    QUERY_UNIONID("queryunionid", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * This is the only entry built with CacheOptions.CACHE; every other constant passes NO_CACHE.
     */
    GET_CITY_LIST("getcitylist", "member/MembershipHandler.ashx", CacheOptions.CACHE),
    GET_LOGIN_DYNAMIC_CODE_EL("getlogindynamiccodeel", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    LOGIN_BY_DYNAMIC_CODE_EL("loginbydynamiccodeel", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    EL_BIND("elbind", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    //闪验一键登录相关接口
    FLASH_LOGIN("flashlogin", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    FLASH_REGISTER("flashregister", "member/MembershipHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * The operation name contains a slash, and the path is a full gateway route ending in that
     * same segment rather than an .ashx handler.
     */
    SAVE_SFC_APP_USER_INFO("sfcUser/saveSfcAppUserInfo", "car_app_gateway/car_order/sfcUser/saveSfcAppUserInfo", CacheOptions.NO_CACHE),
    //支付宝登录获取sign串
    ALI_SIGN("alisign", "member/membershiphandler.ashx", CacheOptions.NO_CACHE),;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fields are public and final, so each constant's values are set once in the constructor
     * and can be read directly as well as through the accessors.
     */
    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    /**
     * Arguments bind by position. The first string, such as "Loginv3", becomes mServiceName. The
     * second, a path such as "member/MembershipHandler.ashx", becomes mAction. Swapping them would
     * send the operation name where the path belongs.
     */
    private AccountParameter(String serviceName, String action, CacheOptions cacheOptions) {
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
}
