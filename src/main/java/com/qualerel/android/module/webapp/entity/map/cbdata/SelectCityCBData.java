/*
 * The picked city as a free-form map from string keys to string values.
 */
package com.qualerel.android.module.webapp.entity.map.cbdata;

import java.util.HashMap;

/**
 * 选中的城市
 */
public class SelectCityCBData {
    public HashMap<String, String> cityInfo;
}
