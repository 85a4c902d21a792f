package com.qualerel.android.module.web.upgrade.task;

/**
 * One operation of a package's patch list: the file path, its MD5, the operation type and the
 * project it belongs to.
 */
public class HybridItemInfo {
    public String path;
    public String md5;
    public String type;
    public String projectId;
}
