package com.qualerel.android.module.webapp.entity.map.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 地图展示参数
 */
public class ShowLocationParamsObject extends BaseParamsObject {
    public String isCustom;
    public CenterLocationInfo centerLocation;
}
