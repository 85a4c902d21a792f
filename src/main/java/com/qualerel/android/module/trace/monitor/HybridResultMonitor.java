/*
 * Collects the outcome of loading a hybrid package (result, project ID, version, save path,
 * description and network type) and reports it under the type "hybrid_load_result" at a fixed data
 * level of 2. Each setter writes one string into the inherited data entries and returns the same
 * instance, so calls can be chained in any order before the record is submitted.
 */
package com.qualerel.android.module.trace.monitor;

public class HybridResultMonitor extends AbstractMonitor {
    private static final String MONITOR_NAME = "hybrid_load_result";
    private static final String KEY_RESULT = "result";
    private static final String KEY_PROJECT_ID = "projectId";
    private static final String KEY_VERSION = "version";
    private static final String KEY_PATH = "path";
    private static final String KEY_DESC = "desc";

    /**
     * 可传入：
     * 错误描述信息
     */
    public HybridResultMonitor setDesc(String desc) {
        data.put(KEY_DESC, desc);
        return this;
    }

    public HybridResultMonitor setNetworkType(String networkType) {
        // Uses the literal "networkType" key instead of a constant, the same key the other
        // monitors in this package write.
        data.put("networkType", networkType);
        return this;
    }

    /**
     * 可传入：
     * 当前包的保存地址
     */
    public HybridResultMonitor setPath(String path) {
        data.put(KEY_PATH, path);
        return this;
    }

    /**
     * 可传入：
     * 工程ID
     */
    public HybridResultMonitor setProjectId(String projectId) {
        data.put(KEY_PROJECT_ID, projectId);
        return this;
    }

    /**
     * 可传入：
     * 加载结果
     */
    public HybridResultMonitor setResult(String result) {
        data.put(KEY_RESULT, result);
        return this;
    }

    /**
     * 可传入：
     * 版本号
     */
    public HybridResultMonitor setVersion(String version) {
        data.put(KEY_VERSION, version);
        return this;
    }

    @Override
    public String getType() {
        return MONITOR_NAME;
    }

    @Override
    public int getDataLevel() {
        // The level is fixed here; no setter changes it, unlike in HybridUpdateMonitor.
        return 2;
    }
}
