/*
 * HTTP payload: a TrendData serialized to one JSON string, plus a random UUID per instance.
 */
package com.qualerel.trend.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.util.UUID;

/**
 * HTTP请求体
 */
public class TrendReq {

    private String data;
    private String uuid;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each instance draws a new random UUID, so two requests with equal data still differ.
     */
    private TrendReq(String data) {
        this.data = data;
        this.uuid = UUID.randomUUID().toString();
    }

    public static TrendReq newInstance(TrendData trendData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trendData}, null, changeQuickRedirect, true, 36832, new Class[]{TrendData.class}, TrendReq.class);
        if (result.isSupported) {
            return (TrendReq) result.result;
        }

        // Serialized once here, so later changes to trendData are not reflected.
        return new TrendReq(JsonHelper.getInstance().toJson(trendData));
    }
}
