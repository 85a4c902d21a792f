/*
 * bInstalled is a string code, so "0" means installed, the reverse of the usual truthiness.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

/**
 * 安装包: bInstalled 0已安装,1未安装
 */
public class CheckPackagesObject {
    public String packageName;
    public String bInstalled;
}
