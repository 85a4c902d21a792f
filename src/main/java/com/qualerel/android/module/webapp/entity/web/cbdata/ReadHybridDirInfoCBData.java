/*
 * Extends BaseCBObject and adds the project id, the local version string and filesInfo, a map from
 * string keys to untyped values.
 */
package com.qualerel.android.module.webapp.entity.web.cbdata;

import com.qualerel.simplebridge.base.cbdata.BaseCBObject;

import java.util.HashMap;

/**
 * 离线包目录信息: 项目号、本地版本和目录下的文件
 */
public class ReadHybridDirInfoCBData extends BaseCBObject {
    public String projectId;
    public String localVersion;
    public HashMap<String, Object> filesInfo;
}
