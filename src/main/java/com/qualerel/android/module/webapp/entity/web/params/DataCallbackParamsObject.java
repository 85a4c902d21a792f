/*
 * Implements Serializable; version is a string, so the check is against the text "1", and result
 * is one string.
 */
package com.qualerel.android.module.webapp.entity.web.params;

import com.qualerel.simplebridge.base.BaseParamsObject;
import java.io.Serializable;

/**
 * 页面回传数据: version为1时交给原生回调
 */
public class DataCallbackParamsObject extends BaseParamsObject implements Serializable {
    public String result;
    public String version;
}
