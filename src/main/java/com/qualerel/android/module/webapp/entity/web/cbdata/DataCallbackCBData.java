/*
 * Returns the reqTagname together with its result string.
 */
package com.qualerel.android.module.webapp.entity.web.cbdata;

/**
 * 新页面回传的数据
 */
public class DataCallbackCBData {
    public String reqTagname;
    public String result;
}
