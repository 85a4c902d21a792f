/*
 * Snapshot of client details read from a TrendProvider, sent as clientInfo with each trend
 * request. Seven fields are copied once in the constructor, so later provider changes do not alter
 * an existing instance; dataType is the same for all.
 */
package com.qualerel.trend.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.trend.TrendProvider;

/**
 * 客户端信息
 */
public class TrendClientInfo {

    /**
     * 数据类型
     */
    private final String dataType = "1";
    /**
     * 系统编号
     */
    private final String systemCode;
    /**
     * 版本类型
     */
    private final String versionType;
    /**
     * 版本号
     */
    private final String versionNumber;
    /**
     * 市场ID
     */
    private final String refId;
    /**
     * 区域ID
     */
    private final String area;
    /**
     * 设备商
     */
    private final String manufacturer;
    /**
     * 网络类型
     */
    private final String networkType;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each provider method is called once here; a null provider throws at the first call.
     */
    private TrendClientInfo(TrendProvider provider) {
        this.systemCode = provider.systemCode();
        this.versionType = provider.versionType();
        this.versionNumber = provider.versionNumber();
        this.refId = provider.refId();
        this.area = provider.area();
        this.manufacturer = provider.manufacturer();
        this.networkType = provider.networkType();
    }

    /**
     * Builds a new instance on every call, so each request carries the provider's values at that
     * moment.
     */
    public static TrendClientInfo newInstance(TrendProvider util) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{util}, null, changeQuickRedirect, true, 36826, new Class[]{TrendProvider.class}, TrendClientInfo.class);
        if (result.isSupported) {
            return (TrendClientInfo) result.result;
        }

        return new TrendClientInfo(util);
    }
}
