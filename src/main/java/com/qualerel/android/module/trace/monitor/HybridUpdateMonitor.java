/*
 * Builds a record of a hybrid package update and reports it under the type "hybrid_update". The
 * record covers source and destination versions, paths, download URL, MD5, the emergency and local
 * flags, and status descriptions. Setters each store one string in the inherited data entries and
 * return this for chaining. Unlike the fixed-level monitors in this package, the reported level
 * comes from the "level" entry written by setLevel. getDataLevel parses that entry each time it is
 * called, so setLevel has to run before anything reads the level.
 */
package com.qualerel.android.module.trace.monitor;

import android.text.TextUtils;

public class HybridUpdateMonitor extends AbstractMonitor {
    private static final String MONITOR_NAME = "hybrid_update";
    private static final String KEY_PROJECT = "project";
    private static final String KEY_DESC = "desc";
    private static final String KEY_DESC_CODE = "descCode";
    private static final String KEY_EMERGENCY = "emergency";
    private static final String KEY_LOCAL_FLAG = "localFlag";
    private static final String KEY_SRC_VERSION = "srcVersion";
    private static final String KEY_SRC_PROJECT_PATH = "srcProjectPath";
    private static final String KEY_DEST_VERSION = "destVersion";
    private static final String KEY_DEST_NAME = "destName";
    private static final String KEY_DEST_URL = "destUrl";
    private static final String KEY_DEST_MD5 = "destMD5";
    private static final String KEY_DEST_PATH = "destPath";
    private static final String KEY_DEST_PROJECT_PATH = "destProjectPath";

    /**
     * 可传入：
     * 包更新描述
     */
    public HybridUpdateMonitor setDesc(String desc) {
        data.put(KEY_DESC, desc);
        return this;
    }

    /**
     * 可传入：
     * 通过获取到的状态码得到的错误描述信息
     */
    public HybridUpdateMonitor setDescCode(String desc) {
        data.put(KEY_DESC_CODE, desc);
        return this;
    }

    /**
     * 可传入：
     * 目标文件MD5
     */
    public HybridUpdateMonitor setDestMd5(String destMd5) {
        data.put(KEY_DEST_MD5, destMd5);
        return this;
    }

    /**
     * 可传入：
     * 目标文件名称
     */
    public HybridUpdateMonitor setDestName(String destName) {
        data.put(KEY_DEST_NAME, destName);
        return this;
    }

    /**
     * 可传入：
     * 目标压缩文件保存路径
     */
    public HybridUpdateMonitor setDestPath(String destPath) {
        data.put(KEY_DEST_PATH, destPath);
        return this;
    }

    @Override
    public int getDataLevel() {
        // Reads back the string that setLevel stored under the same literal key.
        String level = data.get("level");
        // 2 is the fallback whenever no usable level was stored.
        int result = 2;
        // TextUtils.isEmpty treats both null and "" as empty, so either one keeps the fallback of
        // 2.
        if (!TextUtils.isEmpty(level)) {
            try {
                // Any int is accepted as is: "3" gives 3 and "7" gives 7. Text such as "high" or "
                // 3" with a leading space makes parseInt throw, and the empty catch swallows that,
                // leaving 2.
                result = Integer.parseInt(level);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 可传入：
     * 目标文件保存路径
     */
    public HybridUpdateMonitor setDestProjectPath(String destPath) {
        data.put(KEY_DEST_PROJECT_PATH, destPath);
        return this;
    }

    /**
     * 可传入：
     * 资源路径
     */
    public HybridUpdateMonitor setDestUrl(String url) {
        data.put(KEY_DEST_URL, url);
        return this;
    }

    /**
     * 可传入：
     * 需要更新的目标版本
     */
    public HybridUpdateMonitor setDestVersion(String destVersion) {
        data.put(KEY_DEST_VERSION, destVersion);
        return this;
    }

    /**
     * 可传入：
     * 是否强制更新
     */
    public HybridUpdateMonitor setEmergency(String emergency) {
        data.put(KEY_EMERGENCY, emergency);
        return this;
    }

    /**
     * The level is kept as text and only parsed later in getDataLevel, so a non-numeric value is
     * not rejected here.
     */
    public HybridUpdateMonitor setLevel(String level) {
        data.put("level", level);
        return this;
    }

    /**
     * 可传入：
     * 是否本地更新
     */
    public HybridUpdateMonitor setLocalFlag(String localFlag) {
        data.put(KEY_LOCAL_FLAG, localFlag);
        return this;
    }

    public HybridUpdateMonitor setNetworkType(String networkType) {
        data.put("networkType", networkType);
        return this;
    }

    public HybridUpdateMonitor setProject(String project) {
        data.put(KEY_PROJECT, project);
        return this;
    }

    /**
     * 可传入：
     * 源文件保存地址
     */
    public HybridUpdateMonitor setSrcProjectPath(String path) {
        data.put(KEY_SRC_PROJECT_PATH, path);
        return this;
    }

    /**
     * 可传入：
     * 已存在的版本
     */
    public HybridUpdateMonitor setSrcVersion(String version) {
        data.put(KEY_SRC_VERSION, version);
        return this;
    }

    @Override
    public String getType() {
        return MONITOR_NAME;
    }
}
