/*
 * Names the projectId whose directory is read; the reply is ReadHybridDirInfoCBData.
 */
package com.qualerel.android.module.webapp.entity.web.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 读取离线包目录参数
 */
public class ReadHybridDirInfoParamsObject extends BaseParamsObject {
    public String projectId;
}
