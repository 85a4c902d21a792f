/*
 * Captures one call from H5 page script into native code through the JS bridge. It records the
 * protocol subtype, method, request, data payload, elapsed time, page URL and whether the call was
 * exact. Every value is stored as a string in the inherited data entries, so even costTime and
 * isExact arrive as text and their formatting is up to the caller. The type "js_bridge" is
 * returned as a literal rather than a constant, and the data level is fixed at 2.
 */
package com.qualerel.android.module.trace.monitor;

public class Jsbrid2NativeMonitor extends AbstractMonitor {
    private static final String KEY_SUB_TYPE = "subType";
    private static final String KEY_METHOD = "method";
    private static final String KEY_REQUEST = "request";
    private static final String KEY_DATA = "data";
    private static final String KEY_COST_TIME = "costTime";
    private static final String KEY_WEB_URL = "webUrl";
    private static final String KEY_IS_EXACT = "isExact";

    /**
     * H5调用native方法耗时
     */
    public Jsbrid2NativeMonitor setCostTime(String costTime) {
        data.put(KEY_COST_TIME, costTime);
        return this;
    }

    /**
     * 传递到native的data数据
     */
    public Jsbrid2NativeMonitor setData(String dataStr) {
        // The parameter is named dataStr so it does not shadow the inherited data field that
        // receives it.
        data.put(KEY_DATA, dataStr);
        return this;
    }

    /**
     * 是否精确调用
     */
    public Jsbrid2NativeMonitor setIsExact(String isExact) {
        data.put(KEY_IS_EXACT, isExact);
        return this;
    }

    /**
     * 传递到native的method
     */
    public Jsbrid2NativeMonitor setMethod(String method) {
        data.put(KEY_METHOD, method);
        return this;
    }

    /**
     * 传递到native的request
     */
    public Jsbrid2NativeMonitor setRequest(String request) {
        data.put(KEY_REQUEST, request);
        return this;
    }

    /**
     * 可传入：
     * 调用的协议类型
     */
    public Jsbrid2NativeMonitor setSubType(String subType) {
        data.put(KEY_SUB_TYPE, subType);
        return this;
    }

    /**
     * H5的URL
     */
    public Jsbrid2NativeMonitor setWebUrl(String webUrl) {
        data.put(KEY_WEB_URL, webUrl);
        return this;
    }

    @Override
    public String getType() {
        return "js_bridge";
    }

    @Override
    public int getDataLevel() {
        return 2;
    }
}
