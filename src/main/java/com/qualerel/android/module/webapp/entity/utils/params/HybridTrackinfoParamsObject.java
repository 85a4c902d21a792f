/*
 * Names a type, level and module for one tracking record, and carries extra details as a
 * string-to-string map, trackInfo.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;
import java.util.HashMap;

/**
 * 混合页监控参数
 */
public class HybridTrackinfoParamsObject extends BaseParamsObject {
    public String typeName;
    public String level;
    public String moduleName;
    public HashMap<String, String> trackInfo;
}
