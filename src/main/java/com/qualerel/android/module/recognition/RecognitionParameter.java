/*
 * Defines the two recognition calls a gateway request can make. Each constant pairs a service name
 * with the shared FinancialCenter/RealName.ashx action and a no-cache option, and exposes them
 * through the IParameter getters that a WebService is built from.
 */
package com.qualerel.android.module.recognition;

import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.serv.gateway.IParameter;

/**
 * [银行卡信息识别]-接口参数
 */
public enum RecognitionParameter implements IParameter {

    /**
     * 识别银行卡账号
     */
    BANK_OCR("cardocrnew", "FinancialCenter/RealName.ashx", CacheOptions.NO_CACHE),

    /**
     * Uses the same action as BANK_OCR under a different service name; the activity shown here
     * only sends BANK_OCR.
     */
    CARD_OCR("cardocr", "FinancialCenter/RealName.ashx", CacheOptions.NO_CACHE);

    public final String mServiceName;
    public final String mAction;
    public final CacheOptions mCache;

    RecognitionParameter(String serviceName, String action, CacheOptions cacheOptions) {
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
