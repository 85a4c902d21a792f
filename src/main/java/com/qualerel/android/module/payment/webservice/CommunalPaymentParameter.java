/*
 * Lists the payment-related gateway requests. Each constant binds a service name, a handler path
 * that is returned as the action, and a cache rule, and the IParameter accessors expose them.
 * Several constants share one handler path and differ only by service name, so it takes both
 * values, not the path alone, to identify a call.
 */
package com.qualerel.android.module.payment.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * 公共支付参数类
 *
 */
public enum CommunalPaymentParameter implements IParameter {
    /*查看用户是否设置支付密码*/
    GET_STATUS("getstatus", "pay/TongTongPay/TongTongPaymentHandler.ashx", CacheOptions.NO_CACHE),

    /*设置密码*/
    SET_PASSWORD("setpassword", "pay/TongTongPay/TongTongPaymentHandler.ashx", CacheOptions.NO_CACHE),

    /*支付中输入密码*/
    VERIFY_PASSWORD("verifypassword", "pay/TongTongPay/TongTongPaymentHandler.ashx", CacheOptions.NO_CACHE),

    /**
     * This is the only constant whose responses use CacheOptions.CACHE; every other entry uses
     * NO_CACHE.
     */
    JIN_FU_GET_OTHER_INFO("getotherinfo", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.CACHE),

    /*白条列表*/
    JIN_FU_IOUS_LIST("getfenqidetail", "FinancialCenter/BaiTiaoHandler.ashx", CacheOptions.NO_CACHE),

    //红包雨发送数据
    SEND_REDPACKAGE_MESSSAGE("sendredpackagemesssage", "memberextend/membership/MemberCenterHandle.ashx", CacheOptions.NO_CACHE),

    //判断钱包是否实名
    WALLET_IS_REAL("isreal", "FinancialCenter/RealName.ashx", CacheOptions.NO_CACHE),
    /*设置免密支付*/
    FREE_SET("freeset", "FinancialCenter/JinFuPassWordHandler.ashx", CacheOptions.NO_CACHE),
    //获取钱包免密支付金额
    GET_PAY_SET("getpayset", "pay/Wallet/WalletHandler.ashx", CacheOptions.NO_CACHE);

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用于区分接口名称
     */
    public final String mServiceName;

    /**
     * 用于区分action
     */
    public final String mAction;

    /**
     * 用于区分缓存规则
     */
    public final CacheOptions mCache;

    /**
     * Stores the three values unchanged, and the accessors below return them exactly as given.
     */
    CommunalPaymentParameter(String serviceName, String action, CacheOptions cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    @Override
    public String serviceName() {
        return this.mServiceName;
    }

    @Override
    public String action() {
        return this.mAction;
    }

    @Override
    public CacheOptions cacheOptions() {
        return this.mCache;
    }
}
