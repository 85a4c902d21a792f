/*
 * The picked destination, plus a raw untyped map of search data.
 */
package com.qualerel.android.module.webapp.entity.project.cbdata;

import java.util.HashMap;

/**
 * 度假目的地结果
 */
public class SelectVacationDestCBData {
    public String dest;
    public HashMap searchObj;
}
