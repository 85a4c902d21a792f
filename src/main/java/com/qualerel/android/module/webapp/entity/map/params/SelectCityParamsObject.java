/*
 * Train city picking parameters, passed as a string-to-string config map.
 */
package com.qualerel.android.module.webapp.entity.map.params;

import com.qualerel.simplebridge.base.BaseParamsObject;
import java.util.HashMap;

/**
 * 火车选城参数
 */
public class SelectCityParamsObject extends BaseParamsObject {
    public HashMap<String, String> cityConfig;
}
