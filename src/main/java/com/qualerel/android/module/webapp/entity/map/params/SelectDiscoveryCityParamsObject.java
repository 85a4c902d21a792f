/*
 * Carries the currently selected city and the tab type for picking a discovery city.
 */
package com.qualerel.android.module.webapp.entity.map.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 发现选城参数
 */
public class SelectDiscoveryCityParamsObject extends BaseParamsObject {
    public String selectedCity;
    public String tabType;
}
