/*
 * Its only field is a CityInfoObject, which stays null until assigned.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 搜索/选城参数
 */
public class KeywordSearchParamsObject extends BaseParamsObject {
    public CityInfoObject cityInfo;
}
