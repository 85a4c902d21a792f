/*
 * Maps each bank card call to its service name, handler path and cache option for the gateway. The
 * first six share the card handler, real name has its own handler, and pay auth and confirm share
 * the card-pay handler. Every constant skips the cache. Unlike the order enums, the fields are
 * public, so callers may read them directly as well as through the IParameter getters.
 */
package com.qualerel.android.module.pay.bankcardnew.webservice;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * Gateway services of the bank card pages: the supported banks, card bin, binding and its check,
 * unbinding, the bound cards, real name, and the card payment's auth and confirm.
 */
public enum BankCardParameter implements IParameter {
    BANK_CARD_SUPPORT_LIST("supportlistwithpy", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),
    BANK_CARD_BIN("cardbin", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),
    BANK_CARD_BIND("bind", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),
    BANK_CARD_BIND_VERIFY("bindverify", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),
    BANK_CARD_UNBIND("unbind", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),
    BIND_CARD_LIST_QUERY("bindlist", "FinancialCenter/JinfuBankCard.ashx", CacheOptions.NO_CACHE),
    BANK_CARD_REAL_NAME("realname", "FinancialCenter/RealName.ashx", CacheOptions.NO_CACHE),
    BANK_CARD_PAY_AUTH("cardpayauth", "pay/JinFuCardPay/JinFuCardPaymentHandler.ashx", CacheOptions.NO_CACHE),
    /**
     * Auth and confirm go to the same handler and differ only by service name.
     */
    BANK_CARD_PAY_CONFIRM("cardpayconfirm", "pay/JinFuCardPay/JinFuCardPaymentHandler.ashx", CacheOptions.NO_CACHE);

    public final String serviceName;
    /**
     * Holds the handler path that action() returns.
     */
    public final String action;
    public final CacheOptions cache;

    BankCardParameter(String serviceName, String action, CacheOptions cache) {
        this.serviceName = serviceName;
        this.action = action;
        this.cache = cache;
    }

    @Override
    public String action() {
        return this.action;
    }

    @Override
    public CacheOptions cacheOptions() {
        return this.cache;
    }

    @Override
    public String serviceName() {
        return this.serviceName;
    }
}
