/*
 * Four strings per app: name, timestamp, packageName and version; even the timestamp is text.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

/**
 * 已安装应用信息
 */
public class ReadPackagesObject {
    public String name;
    public String timestamp;
    public String packageName;
    public String version;
}
