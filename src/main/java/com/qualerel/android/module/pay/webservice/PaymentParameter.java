/*
 * Defines the catalogue of payment and bank-card web service calls as enum constants. Each
 * constant pairs a service name with the handler path it is sent to and a cache policy. The
 * gateway layer reads them through the IParameter methods serviceName, action and cacheOptions,
 * which return the three final fields set in the constructor. Many constants share one handler
 * path and differ only in service name, so the name is what separates those operations.
 */
package com.qualerel.android.module.pay.webservice;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * 支付参数
 *
 */
public enum PaymentParameter implements IParameter {
    /**
     * The service name is the first constructor argument and the handler path the second; for
     * example ALISECUREPAY sends service name AliSecurePay to pay/AliPay/AliPaymentHandler.ashx
     * with no caching.
     */
    ALISECUREPAY("AliSecurePay", "pay/AliPay/AliPaymentHandler.ashx", CacheOptions.NO_CACHE),//安全支付
	JINFUSCANPAY("jinfuscanpay", "pay/JinFuCardPay/JinFuCardPaymentHandler.ashx", CacheOptions.NO_CACHE),
	
	/**
	 * Shares the AliPaymentHandler.ashx path with ALISECUREPAY and the other Ali constants below;
	 * only the service name aliunionpay tells them apart.
	 */
	ALI_UNION_PAY("aliunionpay", "pay/AliPay/AliPaymentHandler.ashx", CacheOptions.NO_CACHE), // 支付宝联合支付	
    WEIXINPAY("WeixinPay", "pay/WeiXinPay/WeixinPaymentHandler.ashx", CacheOptions.NO_CACHE),
    WEIXIN_UNION_PAY("weixinunionpay", "pay/WeiXinPay/WeixinPaymentHandler.ashx", CacheOptions.NO_CACHE),				//微信联合支付    
    AGENT_PAY("agentpay","pay/AgentPay/AgentPaymentHandler.ashx",CacheOptions.NO_CACHE),
    TONG_TONG_PAY("tongtongpay", "pay/TongTongPay/TongTongPaymentHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * CONFIRM_TONG_TONG_PAY, SEND_TC_BAO_VALID__CODE and BAI_TIAO_PAY target the same
     * TongTongPaymentHandler.ashx as TONG_TONG_PAY, so the service name is the only field that
     * differs between them.
     */
    CONFIRM_TONG_TONG_PAY("confirmtongtongpay", "pay/TongTongPay/TongTongPaymentHandler.ashx", CacheOptions.NO_CACHE),
    SEND_TC_BAO_VALID__CODE("sendtcbaovalidcode", "pay/TongTongPay/TongTongPaymentHandler.ashx", CacheOptions.NO_CACHE),
    TTB_COUPON("getttbquan", "pay/JinRong/JinRongHandler.ashx", CacheOptions.NO_CACHE),
    TC_CARD_PAY("tccardpay", "pay/TcCardPay/TcCardPaymentHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * Same path as TC_CARD_PAY; this variant differs only in its service name tccardpayv3.
     */
    TC_CARD_PAY_v3("tccardpayv3", "pay/TcCardPay/TcCardPaymentHandler.ashx", CacheOptions.NO_CACHE),
    BAI_TIAO_PAY("baitiaopay", "pay/TongTongPay/TongTongPaymentHandler.ashx", CacheOptions.NO_CACHE),
    GETPAYNOTICE("GetPayNotice", "pay/General/GeneralHandler.ashx", CacheOptions.NO_CACHE),   //获取支付前后的提示
    QQPAY("QQPay", "pay/QQPay/QQPaymentHandler.ashx", CacheOptions.NO_CACHE),

    /**
     * The FinancialCenter constants point at handlers outside the pay/ folder, while the
     * JinFuCardPay ones stay under pay/.
     */
    GET_COUNTRY("getcountry", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),	//获取国家或者地区的列表
    E_LONG_RATE("elongrate", "pay/JinFuCardPay/JinFuCardPaymentHandler.ashx", CacheOptions.NO_CACHE),	//根据post的参数，返回E龙在不同的支付方式下的汇率
    E_LONG_CARD_GUARANTEE("elongcarddanbao","pay/JinFuCardPay/JinFuCardPaymentHandler.ashx",CacheOptions.NO_CACHE),
    E_LONG_CARD_PAY("elongcardpay", "pay/JinFuCardPay/JinFuCardPaymentHandler.ashx", CacheOptions.NO_CACHE),
    E_LONG_SUPPORT_LIST_WITH_PY("ylsupportlistwithpy","FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE), //获取银联E龙系列银行卡列表与票据
    WAP_PAY("wappay","pay/WapPay/WapPaymentHandler.ashx",CacheOptions.NO_CACHE),
    /**
     * This and the following JIN_FU_ bank-card constants up to JIN_FU_GET_OTHER_INFO all post to
     * FinancialCenter/JinfuBankCard.ashx, each with its own service name such as bind, canbind or
     * sendsms.
     */
    JIN_FU_BIND("bind", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),

    JIN_FU_CAN_BIND("canbind", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),

    JIN_FU_SEND_SMS("sendsms", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),

    JIN_FU_BIND_VERIFY("bindverify", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),

    JIN_FU_BIND_LIST("bindlist", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),

	JIN_FU_UN_BIND("unbind", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),
	JIN_FU_GET_ID_LIST("getidlist", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),
	JIN_FU_SEND_PAY_SMS("sendpaysms", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),

    /**
     * The only constant in this enum built with CacheOptions.CACHE; every other one passes
     * NO_CACHE, so this is the one call whose cacheOptions() returns CACHE.
     */
    JIN_FU_GET_OTHER_INFO("getotherinfo", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.CACHE),

    JIN_FU_CARD_PAY("jinfucardpay", "pay/JinFuCardPay/JinFuCardPaymentHandler.ashx", CacheOptions.NO_CACHE),
    JIN_FU_CARD_CONFIRM_PAY("confirmpay", "pay/JinFuCardPay/JinFuCardPaymentHandler.ashx", CacheOptions.NO_CACHE),
    JIN_FU_SUPPORT_LIST_WITH_PY("supportlistwithpy","FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE), //获取银行卡列表与票据
    CAN_LI_FAN("canlifan","pay/JinRong/JinRongHandler.ashx",CacheOptions.NO_CACHE), //是否支持立返或抵用券立返
    /**
     * WALLET_IS_REAL, WALLET_CHECK_REAL_NAME and FOUR_FACTORS_AUTHENTICATION share
     * FinancialCenter/RealName.ashx.
     */
    WALLET_IS_REAL("isreal","FinancialCenter/RealName.ashx",CacheOptions.NO_CACHE),
    WALLET_CHECK_REAL_NAME("checkrealname","FinancialCenter/RealName.ashx",CacheOptions.NO_CACHE),

    /**
     * Password-free counterparts of JIN_FU_CARD_PAY and JIN_FU_CARD_CONFIRM_PAY, on the same
     * JinFuCardPaymentHandler.ashx path but with their own service names.
     */
    JIN_FU_CARD_PAY_WITHOUT_PASSWORD("jinfucardpaywithnopwd","pay/JinFuCardPay/JinFuCardPaymentHandler.ashx",CacheOptions.NO_CACHE),
    JIN_FU_CONFIRM_PAY_WITHOUT_PASSWORD("confirmpaywithnopwd","pay/JinFuCardPay/JinFuCardPaymentHandler.ashx", CacheOptions.NO_CACHE),//免密支付接口

    VERIFY_PWD("verifypwd","FinancialCenter/JinFuPassWordHandler.ashx",CacheOptions.NO_CACHE),
    CMBC_PAY_QUERY("cmbccreditpay", "pay/JinFuCardPay/JinFuCardPaymentHandler.ashx" , CacheOptions.NO_CACHE),
    CCB_PAY("ccbclientpay", "pay/JianHangPay/JianHangPaymentHandler.ashx" , CacheOptions.NO_CACHE),

    PAY_QUERY("payquery", "pay/PayQuery/PayQueryHandler.ashx" , CacheOptions.NO_CACHE),   //查询第三方是否支付成功


    FOUR_FACTORS_AUTHENTICATION("fourfactorsauthentication","FinancialCenter/RealName.ashx",CacheOptions.NO_CACHE),

    GET_COMPANY_PAY_SMS("getcompanypaysms", "pay/JinFuCardPay/JinFuCardPaymentHandler.ashx", CacheOptions.NO_CACHE),
    COMPANY_PAY("companypay", "pay/JinFuCardPay/JinFuCardPaymentHandler.ashx", CacheOptions.NO_CACHE),
    RECHARGE("recharge", "travelcard/TravelCardHandler.ashx", CacheOptions.NO_CACHE),//一卡通充值

    /**
     * The EL_JINFU_ constants share the pay/ElJinFuCardPay handler, which is separate from the
     * pay/JinFuCardPay handler used above.
     */
    EL_JINFU_SMS("jinfusms", "pay/ElJinFuCardPay/jinfucardpaymenthandler.ashx", CacheOptions.NO_CACHE),//卡类支付-快捷支付-要求下发验证码
    EL_JINFU_CONFIRM_PAY("jinfuconfirmpay", "pay/ElJinFuCardPay/jinfucardpaymenthandler.ashx", CacheOptions.NO_CACHE),//卡类支付-快捷支付-确认支付
    EL_JINFU_BIND_CAD("bindbankcard", "pay/ElJinFuCardPay/jinfucardpaymenthandler.ashx", CacheOptions.NO_CACHE),//卡类支付-绑定银行卡
    EL_JINFU_VALIDATE_BIN("validatebin", "pay/ElJinFuCardPay/jinfucardpaymenthandler.ashx", CacheOptions.NO_CACHE),//卡类支付-银行卡bin校验
    EL_JINFU_BANK_HISTORY("bankhistory", "pay/ElJinFuCardPay/jinfucardpaymenthandler.ashx", CacheOptions.NO_CACHE),//获取银行卡历史数据
    EL_WX_PAY("wxpay", "pay/WeiXinPay/WeixinPaymentHandler.ashx", CacheOptions.NO_CACHE),//微信支付
    EL_WX_MERGE_PAY("wxmergepay", "pay/WeiXinPay/WeixinPaymentHandler.ashx", CacheOptions.NO_CACHE),//合并支付，微信支付
    EL_ALI_PAY("alipay", "pay/AliPay/AliPaymentHandler.ashx", CacheOptions.NO_CACHE),//支付宝支付
    EL_ALI_MERGE_PAY("alimergepay", "pay/AliPay/AliPaymentHandler.ashx", CacheOptions.NO_CACHE),//合并支付，支付宝支付
    /**
     * Uses service name baitiaopaynew, which keeps it apart from BAI_TIAO_PAY's baitiaopay on the
     * same handler path.
     */
    EL_BAI_TIAO_PAY("baitiaopaynew", "pay/TongTongPay/TongTongPaymentHandler.ashx", CacheOptions.NO_CACHE),				//白条支付
    CHINA_UNION_PAY("chinaunionpay","pay/UnionPay/UnionPaymentHandler.ashx",CacheOptions.NO_CACHE),

    GET_PAY_TOKEN("getpaytoken","pay/General/GeneralHandler.ashx",CacheOptions.NO_CACHE),//获取支付Token

    /**
     * 数字人民币
     */
    GET_DIGITAL_RMB_BANK_LIST("getBankList", "pay/DigitalRMBPay/DigitalRMBPaymentHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * All three digital RMB constants share DigitalRMBPaymentHandler.ashx and use camel-case
     * service names such as sendCode.
     */
    DIGITAL_RMB_SEND_CODE("sendCode", "pay/DigitalRMBPay/DigitalRMBPaymentHandler.ashx", CacheOptions.NO_CACHE),
    DIGITAL_RMB_PAY("digitalRMBPay", "pay/DigitalRMBPay/DigitalRMBPaymentHandler.ashx", CacheOptions.NO_CACHE),


    /**
     * Same QQPaymentHandler.ashx path as QQPAY, told apart by service name qqpayv3.
     */
    QQ_PAY_V3("qqpayv3", "pay/QQPay/QQPaymentHandler.ashx", CacheOptions.NO_CACHE),
    WX_SER_PAY("wxserpay", "pay/WeiXinPay/WeixinPaymentHandler.ashx", CacheOptions.NO_CACHE), //Wap微信支付
    WX_SER_MERGE_PAY("wxsermergepay", "pay/WeiXinPay/WeixinPaymentHandler.ashx", CacheOptions.NO_CACHE),//Wap微信支付,合并支付
    ALI_INSTALMENT_PAY("aliinstalmentpay", "pay/AliPay/AliPaymentHandler.ashx", CacheOptions.NO_CACHE),//支付宝分期

    //易宝
    YEE_ALI_PAY("yeealipay", "/newpay/checkout/yee/yeealipay", CacheOptions.NO_CACHE),

    //虚拟资产
    VIRTUAL_ASSET_COMBINE_PAY("combinepay", "/newpay/checkout/virtualAsset/combinepay", CacheOptions.NO_CACHE),
    /**
     * Like YEE_ALI_PAY and VIRTUAL_ASSET_COMBINE_PAY above, this action is a slash-prefixed path
     * ending in its own service name, /newpay/checkout/virtualAsset/fullpay, rather than an .ashx
     * handler.
     */
    VIRTUAL_ASSET_FULL_PAY("fullpay", "/newpay/checkout/virtualAsset/fullpay", CacheOptions.NO_CACHE),
    VIRTUAL_ASSET_VERIFY("verify", "/newpay/checkout/virtualAsset/verify", CacheOptions.NO_CACHE),
    /**
     * The lone semicolon ends the constant list so that the fields, constructor and methods can
     * follow.
     */
    ;

    /**
     * Patch redirect slot used by PatchProxy elsewhere; none of this enum's methods pass it to
     * PatchProxy, so the accessors always return the stored fields directly.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These public final fields are set once per constant by the constructor, and the accessors
     * below return them unchanged, so callers may read either.
     */
    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    PaymentParameter(String mServiceName, String mAction, CacheOptions mCache) {
        this.mServiceName = mServiceName;
        this.mAction = mAction;
        this.mCache = mCache;
    }

    /**
     * For WEIXINPAY the three overrides return pay/WeiXinPay/WeixinPaymentHandler.ashx, NO_CACHE
     * and WeixinPay.
     */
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
