/*
 * Map display parameters: an isCustom string, the selector flag and the centre point to show.
 */
package com.qualerel.android.module.webapp.entity.map.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 地图展示参数
 */
public class ShowLocationParamsObject extends BaseParamsObject {
    public String isCustom;
    /**
     * "true" 时先让用户选择地图应用
     */
    public String showSelector;
    public CenterLocationInfo centerLocation;
}
