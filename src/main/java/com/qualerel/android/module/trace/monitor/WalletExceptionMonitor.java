/*
 * Records a wallet operation's response together with device and client details (os, version,
 * manufacturer, platform, network type) as string fields, reported under the type
 * "wallet_exception". Each setter writes one key into the inherited data map and returns this for
 * chaining; none of them validates or changes its input. getDataLevel derives the level only from
 * the stored response code, so setResponseCode must run before the level is read. Each guarded
 * method first lets the patch hook answer in its place.
 */
package com.qualerel.android.module.trace.monitor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WalletExceptionMonitor extends AbstractMonitor {
    /**
     * Patch hook checked at the top of each guarded method. When the proxy says the call is
     * supported, its result is returned and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TYPE_WALLET_EXCEPTION = "wallet_exception";
    private static final String KEY_OS = "os";
    private static final String KEY_VERSION = "version";
    private static final String KEY_MANUFACTURER = "manufacturer";
    private static final String KEY_PLATFORM = "platform";
    private static final String KEY_OPERATION_TYPE = "operationType";
    private static final String KEY_RESPONSE_CODE = "responseCode";
    private static final String KEY_RESPONSE_DESC = "responseDesc";
    private static final String KEY_PROJECT_TAG = "projectTag";
    private static final String KEY_FROM = "from";
    /**
     * The stored key is "netWorkType" with a capital W, unlike the "networkType" key that the
     * other monitors write. Reports of different types therefore carry the network under different
     * field names.
     */
    private static final String KEY_NET_WORK_TYPE = "netWorkType";

    /**
     * Stores the given origin text under the "from" key and returns this so further setters can
     * chain.
     */
    public WalletExceptionMonitor setFrom(String from) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 28172,
                new Class[]{String.class}, WalletExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WalletExceptionMonitor) proxyResult.result;
        }
        data.put(KEY_FROM, from);
        return this;
    }

    /**
     * 手机制造商
     */
    public WalletExceptionMonitor setManufacturer(String manufacturer) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{manufacturer}, this, changeQuickRedirect, false, 28166,
                new Class[]{String.class}, WalletExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WalletExceptionMonitor) proxyResult.result;
        }
        data.put(KEY_MANUFACTURER, manufacturer);
        return this;
    }

    /**
     * 网络类型
     */
    public WalletExceptionMonitor setNetWorkType(String netWorkType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{netWorkType}, this, changeQuickRedirect, false, 28173,
                new Class[]{String.class}, WalletExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WalletExceptionMonitor) proxyResult.result;
        }
        data.put(KEY_NET_WORK_TYPE, netWorkType);
        return this;
    }

    /**
     * 操作类型
     */
    public WalletExceptionMonitor setOperationType(String operationType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{operationType}, this, changeQuickRedirect, false, 28168,
                new Class[]{String.class}, WalletExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WalletExceptionMonitor) proxyResult.result;
        }
        data.put(KEY_OPERATION_TYPE, operationType);
        return this;
    }

    /**
     * 操作系统
     */
    public WalletExceptionMonitor setOs(String os) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{os}, this, changeQuickRedirect, false, 28164,
                new Class[]{String.class}, WalletExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WalletExceptionMonitor) proxyResult.result;
        }
        data.put(KEY_OS, os);
        return this;
    }

    /**
     * 获取日志级别
     */
    @Override
    public int getDataLevel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28174, new Class[0],
                int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Only the exact text "0" yields level 2. Any other code yields 3, including an unset
        // (null) one or "00"; for example, responseCode "1001" gives 3. This runs the opposite way
        // from ThirdServiceMonitor, where a result of "0" raises the level to 3.
        String code = data.get(KEY_RESPONSE_CODE);
        if ("0".equals(code)) {
            return 2;
        }
        return 3;
    }

    /**
     * 平台
     */
    public WalletExceptionMonitor setPlatform(String platform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 28167,
                new Class[]{String.class}, WalletExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WalletExceptionMonitor) proxyResult.result;
        }
        data.put(KEY_PLATFORM, platform);
        return this;
    }

    /**
     * 产品标记
     */
    public WalletExceptionMonitor setProjectTag(String projectTag) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{projectTag}, this, changeQuickRedirect, false, 28171,
                new Class[]{String.class}, WalletExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WalletExceptionMonitor) proxyResult.result;
        }
        data.put(KEY_PROJECT_TAG, projectTag);
        return this;
    }

    /**
     * 响应码
     */
    public WalletExceptionMonitor setResponseCode(String responseCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseCode}, this, changeQuickRedirect, false, 28169,
                new Class[]{String.class}, WalletExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WalletExceptionMonitor) proxyResult.result;
        }
        // getDataLevel compares this value as exact text against "0", so formatting matters: " 0"
        // or "0.0" counts as non-zero and gives level 3.
        data.put(KEY_RESPONSE_CODE, responseCode);
        return this;
    }

    /**
     * 响应描述
     */
    public WalletExceptionMonitor setResponseDesc(String responseDesc) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseDesc}, this, changeQuickRedirect, false, 28170,
                new Class[]{String.class}, WalletExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WalletExceptionMonitor) proxyResult.result;
        }
        data.put(KEY_RESPONSE_DESC, responseDesc);
        return this;
    }

    /**
     * 版本
     */
    public WalletExceptionMonitor setVersion(String version) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{version}, this, changeQuickRedirect, false, 28165,
                new Class[]{String.class}, WalletExceptionMonitor.class);
        if (proxyResult.isSupported) {
            return (WalletExceptionMonitor) proxyResult.result;
        }
        data.put(KEY_VERSION, version);
        return this;
    }

    /**
     * Tag under which every report from this class is filed. Changing it changes the report type
     * for all callers.
     */
    @Override
    public String getType() {
        return TYPE_WALLET_EXCEPTION;
    }
}
